/*
 * Handles the tie course details route by passing the WEEX_KEY_EDUCATION_TIE_COURSE_DETAILS_PAGE
 * address to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object TieCourseDetailsCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_EDUCATION_TIE_COURSE_DETAILS_PAGE)
        // The title is empty, and the intent's extras follow as a JSON map of strings, or as null
        // if there are none.
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }
}
