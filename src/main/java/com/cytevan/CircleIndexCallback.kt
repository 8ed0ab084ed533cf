/*
 * Routes the circle_index link to MainFragmentTabActivity.startCircleIndex, but only when the
 * intent has extras.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.MainFragmentTabActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback

internal object CircleIndexCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent): Boolean {
        // An intent without extras skips the call, yet the callback still returns true.
        if (intent.extras != null) {
            MainFragmentTabActivity.startCircleIndex(activity)
        }
        return true
    }
}
