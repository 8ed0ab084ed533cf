/*
 * Handles the system review-center route by passing the WEEX_KEY_SYSTEM_REVIEW_CENTER address to
 * FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object ReviewCenterCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_SYSTEM_REVIEW_CENTER)
        // The title is empty, and the intent's extras are forwarded as a JSON map of strings, or
        // as null.
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }
}
