/*
 * Reports page enter and out events for a fragment shown inside a pager, driven by lifecycle
 * callbacks that the owner forwards to it. Visibility is read through FragmentStatisticHost, and
 * the page name and parameter come from the host's statistic map, cached by refreshStatistics.
 * onResume, onPause, onHiddenChanged and setUserVisibleHint all lead into reportUserVisited, which
 * sends a UserTrackerModel through EventStatisticsUtil and remembers whether the last event sent
 * was an enter. onDestroyView drops the host, so after it no event is sent and
 * isParentFragmentVisible reads false.
 */
package com.cytevan.core.business_center.fragment.delegate

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment

import com.cytevan.core.business_center.fragment.base.AbsLifecycleDelegate
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 *  详细说明: 针对ViewPager切换Fragment的事件统计处理，代理实现类
 *  {1.数据统计类型,第一次进入和脱离事件}
 */
open class ViewPagerFragmentStatisticDelegate constructor(var host: FragmentStatisticHost?) : AbsLifecycleDelegate() {

    private var pageName: String = ""
    private var pageParam: String = ""
    private var userVisibleHint: Boolean = false
    /**
     * True while the last event sent was an enter; reportUserVisited uses it to suppress an out
     * that has no matching enter.
     */
    private var reportedEnter: Boolean = false

    init {
        // Runs with the host passed to the constructor, so the name and param are read once at
        // creation; with a null host both stay empty, and refreshStatistics must be called again
        // if the host's map changes.
        refreshStatistics()
    }

    interface FragmentStatisticHost {
        fun getParentFragment(): Fragment?
        fun isAdded(): Boolean
        fun isVisible(): Boolean
        fun getUserVisibleHint(): Boolean
        fun getStatisticInfo(): ArrayMap<String, String>
    }

    override fun onDestroyView() {
        super.onDestroyView()
        host = null
    }

    override fun onPause() {
        val host = host
        // An out is only sent for a page the user could see: host visible, visibility hint set and
        // parent fragment visible.
        if (host != null && host.isVisible() && host.getUserVisibleHint() && isParentFragmentVisible) {
            reportUserVisited(false)
        }
    }

    override fun onResume() {
        val host = host
        if (host != null && host.isVisible() && host.getUserVisibleHint() && isParentFragmentVisible) {
            reportUserVisited(true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        host?.apply {
            if (isAdded()) {
                // Shown maps to enter and hidden to out, but only while the host is attached.
                reportUserVisited(!hidden)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        this.userVisibleHint = isVisibleToUser
        host?.apply {
            if (isAdded()) {
                reportUserVisited(isVisibleToUser)
            }
        }
    }

    fun refreshStatistics() {
        val host = host
        val statisticInfo = host?.getStatisticInfo()
        pageName = statisticInfo?.get(KEY_PAGE_NAME) ?: ""
        pageParam = statisticInfo?.get(KEY_PAGE_PARAM) ?: ""
    }

    // Without a host the parent is treated as invisible; without a parent fragment as visible.
    protected open val isParentFragmentVisible: Boolean
        get() = host?.let { it.getParentFragment()?.isVisible ?: true } ?: false

    protected open fun reportUserVisited(isEnter: Boolean) {
        // Example: onPause before any enter was sent reports nothing, because reportedEnter starts
        // false.
        if (!isEnter && !reportedEnter) return
        host?.apply {
            val action = if (isEnter) ACTION_ENTER else ACTION_OUT
            EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(pageName).pageParam(pageParam).action(action).build()
            )
            reportedEnter = isEnter
        }
    }

    companion object {

        const val KEY_PAGE_NAME = "PAGE_NAME"
        const val KEY_PAGE_PARAM = "PAGE_PARAM"

        private const val ACTION_ENTER = "enter"
        private const val ACTION_OUT = "out"
    }
}
