/*
 * Marks the intent with a fullscreen extra of "true" and passes the
 * WEEX_KEY_COMMUNITY_OPUSES_SPECIAL address plus the extras JSON to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object OpusSpecialCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        // This must run before intentToString, so that the flag, stored as a String, appears in
        // the JSON.
        intent.putExtra("fullscreen", "true")
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_COMMUNITY_OPUSES_SPECIAL)
        FullWeexActivity.newPage(activity, "", newPage, MainInterceptor.intentToString(intent))
        return true
    }

}
