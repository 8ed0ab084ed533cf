/*
 * Sends the course_search_result route to FullWeexActivity.newPage with the
 * WEEX_KEY_SEARCH_COURSE_LIST address and the intent's extras as JSON.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object CourseSearchResultCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent): Boolean {
        // The title is empty, and the extras argument is null if the intent has none.
        FullWeexActivity.newPage(
            activity,
            "",
            WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_SEARCH_COURSE_LIST),
            MainInterceptor.intentToString(intent)
        )
        return true
    }
}
