/*
 * Runs the course search page on MJLSearchPresenter: it trims course hot keywords to 15, supplies
 * the hint text, stores history under its own cache key and reports page hits through handleEvent.
 * A typed keyword, or a tapped keyword model without an app_route, opens
 * IntegratedSearchResultActivity for three course types, and a model with a route goes through
 * RouteProxy. Util.isFastClick() is checked once per click, and a true result drops the click.
 */
package com.cytevan.presenter.mjl_search

import android.app.Activity
import com.cytevan.activity.search.IntegratedSearchResultActivity
import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.models.HotKeywordGroupsModel
import com.cytevan.core.business_center.models.OnlineParametersModel
import com.cytevan.core.business_center.models.SearchKeywordModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.Util
import com.cytevan.presenter.MJLSearchPresenter
import com.cytevan.presenter.MJLSearchProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import java.io.Serializable

class CourseSearchPresenter(view: MJLSearchProtocol.View) : MJLSearchPresenter(view) {

    companion object {

        private val hotKeywordLimit = 15
    }

    override val pageName: String
        get() = "教程"

    override fun getHotKeywordGroups(hotKeywordGroupsModel: HotKeywordGroupsModel) : List<SearchKeywordModel>? {
        return hotKeywordGroupsModel.course_hot_keywords?.take(hotKeywordLimit)
    }

    override fun clickSearchKeyWord(keyword: String) {
        // isFastClick is evaluated here and passed on, so openCourseSearchResult does not call it
        // again.
        openCourseSearchResult(keyword, Util.isFastClick())
    }

    override fun clickSearchKeyWord(keyword: SearchKeywordModel) {
        if (Util.isFastClick()) {
            return
        }

        // For a keyword without a route, the base model overload runs here and the base String
        // overload runs later in openCourseSearchResult.
        super.clickSearchKeyWord(keyword)

        if (keyword.app_route.isNotEmpty()) {
            RouteProxy.goActivity(context as Activity, keyword.app_route)
        } else {
            openCourseSearchResult(keyword.keyword, false)
        }
    }

    private fun openCourseSearchResult(keyword: String, fastClick: Boolean) {
        if (fastClick) return

        super.clickSearchKeyWord(keyword)

        EventStatisticsUtil.onEvent("searchCourse", "keyword", "" + keyword)

        // The third argument lists the result types as one comma-separated string.
        IntegratedSearchResultActivity.goActivity(context, keyword, "normal_course,online_course,tie_course")
    }

    override fun getHintText(onlineParametersModel: OnlineParametersModel): String? {
        return onlineParametersModel.course_search_text
    }

    override fun handleEvent(keywords: String, action: String, isOutpoint: Boolean) {
        // isOutpoint is sent as the string "1" or "0", not as a boolean.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("教程搜索页")
                .action(action)
                .actionParam("keywords", keywords)
                .isOutpoint(if (isOutpoint) "1" else "0")
                .build())
    }

    override fun loadHistory(): List<String>? {
        return CacheManager.get(context).getAsObject("mCache_courseSearchHistory") as? List<String>
    }

    override fun saveHistory(data: List<String>) {
        // The cast throws if the list's runtime class does not implement Serializable.
        CacheManager.get(context).put("mCache_courseSearchHistory", data as Serializable?)
    }
}
