/*
 * Adds filter=onlineCourse to the intent and passes the
 * WEEX_KEY_EDUCATION_COURSE_SEARCH_SELECTION_PAGE address, with the extras as JSON, to
 * FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object OnlineCourseSearchSelectionCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent?): Boolean {
        var newIntent = intent
        // An empty intent is substituted for null, so the filter extra can always be added.
        if(newIntent ==null) newIntent = Intent()
        // This overwrites any filter already on a caller's intent; the normal-course variant
        // writes normalCourse here instead.
        newIntent.putExtra("filter", "onlineCourse")
        val newPage =
            WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_EDUCATION_COURSE_SEARCH_SELECTION_PAGE)
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(newIntent)
        )
        return true
    }
}
