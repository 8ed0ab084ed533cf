/*
 * Sends user_details either to the native UserActivity or to a weex page, choosing on each call
 * from the online parameter user_info_native_switch, which defaults to "1".
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.activity.user.UserActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.core.business_center.utils.onlineparams.OnlineParamProxy
import com.cytevan.weex.WeexFacade

internal object UserDetailsCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent?): Boolean {
        // Online switch: "1" opens the native user page, "0" the weex page
        when (OnlineParamProxy.getInstance().getParams(activity, "user_info_native_switch", "1")) {
            "1" -> {
                // The native path needs a non-empty uid extra; with a null intent, a missing uid
                // or an empty one, no call is made.
                intent?.getStringExtra("uid")?.let { uid ->
                    uid.takeIf { it.isNotEmpty() }?.let {
                        UserActivity.goActivity(activity, uid)
                    }
                }
            }
            "0" -> {
                // The weex path forwards all extras, uid included, as JSON under
                // WEEX_KEY_USER_DETAIL.
                val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_USER_DETAIL)
                FullWeexActivity.newPage(
                    activity,
                    "",
                    newPage,
                    MainInterceptor.intentToString(intent!!)
                )
            }
        }

        // True is returned for every switch value, including values that match neither branch,
        // where nothing is started.
        return true
    }
}
