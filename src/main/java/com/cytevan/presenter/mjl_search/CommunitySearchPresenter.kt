/*
 * Runs the community search page on MJLSearchPresenter: it trims the community hot keywords to a
 * fixed count, supplies the hint text and keeps history in CacheManager under its own key. Typed
 * keywords and tapped keyword models both end in openTopicSearchResult, unless a tapped model
 * carries an app_route, which RouteProxy opens instead.
 */
package com.cytevan.presenter.mjl_search

import android.app.Activity
import com.cytevan.activity.search.TopicSearchResultActivity
import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.models.HotKeywordGroupsModel
import com.cytevan.core.business_center.models.OnlineParametersModel
import com.cytevan.core.business_center.models.SearchKeywordModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.Util
import com.cytevan.presenter.MJLSearchPresenter
import com.cytevan.presenter.MJLSearchProtocol
import java.io.Serializable

class CommunitySearchPresenter(view: MJLSearchProtocol.View) : MJLSearchPresenter(view) {

    companion object {
        private val hotKeywordLimit = 10
    }

    override val pageName: String
        get() = "社区"

    override fun getHotKeywordGroups(hotKeywordGroupsModel: HotKeywordGroupsModel): List<SearchKeywordModel>? {
        // A null list stays null; of 25 keywords only the first 10 come back, and a shorter list
        // is returned whole.
        return hotKeywordGroupsModel.community_hot_keywords?.take(hotKeywordLimit)
    }

    override fun clickSearchKeyWord(keyword: String) {
        openTopicSearchResult(keyword, Util.isFastClick())
    }

    override fun clickSearchKeyWord(keyword: SearchKeywordModel) {
        if (Util.isFastClick()) {
            return
        }

        super.clickSearchKeyWord(keyword)

        if (keyword.app_route.isNotEmpty()) {
            RouteProxy.goActivity(context as Activity, keyword.app_route)
        } else {
            // False is passed because this click has already passed the fast-click check above.
            openTopicSearchResult(keyword.keyword, false)
        }
    }

    private fun openTopicSearchResult(keyword: String, fastClick: Boolean) {
        if (fastClick) return

        // Calls the base String overload; calling this class's override would re-enter
        // openTopicSearchResult.
        super.clickSearchKeyWord(keyword)

        EventStatisticsUtil.onEvent("showSearchTopicResultPage", "keyword", "" + keyword)

        TopicSearchResultActivity.goActivity(context, keyword)
    }

    override fun getHintText(onlineParametersModel: OnlineParametersModel): String? {
        return onlineParametersModel.community_search_text
    }

    override fun loadHistory(): List<String>? {
        // as? gives null when nothing is stored or the object is not a List; the elements are not
        // checked.
        return CacheManager.get(context).getAsObject("mCache_topicSearchHistory") as? List<String>
    }

    override fun saveHistory(data: List<String>) {
        CacheManager.get(context).put("mCache_topicSearchHistory", data as Serializable?)
    }
}
