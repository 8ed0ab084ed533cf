/*
 * Runs the opus search page on MJLSearchPresenter: it trims opus hot keywords to 9, supplies the
 * hint text and keeps history under the cache key mCache_photoSearchHistory. Typed keywords and
 * route-less keyword models open ShareSearchResultActivity with the key, and models with an
 * app_route go through RouteProxy. Each click path checks Util.isFastClick() once and ignores the
 * click when it returns true.
 */
package com.cytevan.presenter.mjl_search

import android.app.Activity
import com.cytevan.activity.ShareSearchResultActivity
import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.models.HotKeywordGroupsModel
import com.cytevan.core.business_center.models.OnlineParametersModel
import com.cytevan.core.business_center.models.SearchKeywordModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.Util
import com.cytevan.presenter.MJLSearchPresenter
import com.cytevan.presenter.MJLSearchProtocol
import java.io.Serializable

class OpusSearchPresenter(view: MJLSearchProtocol.View) : MJLSearchPresenter(view) {

    companion object {
        private val hotKeywordLimit = 9
    }

    override val pageName: String
        get() = "美图"

    override fun getHotKeywordGroups(hotKeywordGroupsModel: HotKeywordGroupsModel): List<SearchKeywordModel>? {
        // A null list gives null; with 12 keywords only the first 9 are returned, and fewer are
        // kept whole.
        return hotKeywordGroupsModel.opus_hot_keywords?.take(hotKeywordLimit)
    }

    override fun clickSearchKeyWord(keyword: String) {
        openShareSearchResult(keyword, Util.isFastClick())
    }

    override fun clickSearchKeyWord(keyword: SearchKeywordModel) {
        if (Util.isFastClick()) {
            return
        }

        super.clickSearchKeyWord(keyword)

        if (keyword.app_route.isNotEmpty()) {
            RouteProxy.goActivity(context as Activity, keyword.app_route)
        } else {
            // False skips a second fast-click check for the click already checked above.
            openShareSearchResult(keyword.keyword, false)
        }
    }

    private fun openShareSearchResult(key: String, fastClick: Boolean) {
        if (fastClick) return

        super.clickSearchKeyWord(key)

        ShareSearchResultActivity.goActivity(context as Activity, key)
    }

    override fun getHintText(onlineParametersModel: OnlineParametersModel): String? {
        return onlineParametersModel.opus_search_text
    }

    override fun loadHistory(): List<String>? {
        // Returns null when nothing is cached under the key or the object is not a List.
        return CacheManager.get(context).getAsObject("mCache_photoSearchHistory") as? List<String>
    }

    override fun saveHistory(data: List<String>) {
        CacheManager.get(context).put("mCache_photoSearchHistory", data as Serializable?)
    }
}
