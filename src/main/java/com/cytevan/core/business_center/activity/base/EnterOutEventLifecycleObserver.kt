/*
 * Reports a page-hit event each time the observed lifecycle resumes ("enter") or pauses ("out"),
 * so every visible stretch of a page yields an enter/out pair. The constructor checks the page
 * name and fills one shared tracker builder with the page name, page parameter and action params.
 * Each callback only sets the action on that builder and builds a new model to send. Register it
 * with a Lifecycle to receive the callbacks.
 */
package com.cytevan.core.business_center.activity.base

import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 * Description: 记录用户进入和离开页面事件
 */
class EnterOutEventLifecycleObserver : LifecycleObserver {

    /**
     * Shared by both callbacks: its page data is set once in the constructor, and afterwards only
     * the action is changed.
     */
    private val trackerBuilder: UserTrackerModel.Builder

    val pageName: String
    val pageParam: String?

    val actionParams: ArrayMap<String, String>?

    constructor(pageName: String, pageParam: String?, actionParams: ArrayMap<String, String>?) {
        // An empty name is rejected before any field is assigned.
        if (XTextUtil.isEmpty(pageName)) {
            throw IllegalArgumentException("page name can't be null or empty")
        }

        this.pageName = pageName
        this.pageParam = pageParam
        this.actionParams = actionParams

        trackerBuilder = UserTrackerModel.Builder(pageName)
        trackerBuilder.pageParam(pageParam)
        // A null or empty map adds no action params; otherwise each entry goes to actionParam.
        actionParams?.takeIf(Map<String, String>::isNotEmpty)?.forEach {
            (k, v) -> trackerBuilder.actionParam(k, v)
        }
    }

    /**
     * @param pageName 页面名称
     */
    constructor(pageName: String) : this(pageName, "", null)

    /**
     * @param pageName  页面名称
     * @param pageParam 页面的额外参数
     */
    constructor(pageName: String, pageParam: String?) : this(pageName, pageParam, null)

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        trackerBuilder.action("out")
        EventStatisticsUtil.onPageHit(trackerBuilder.build())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        trackerBuilder.action("enter")
        EventStatisticsUtil.onPageHit(trackerBuilder.build())
    }
}
