/*
 * Sends the mall_index route to MainFragmentTabActivity.goActivity with null and 2 as its other
 * arguments, ignoring the incoming intent.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.MainFragmentTabActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback

internal object MallIndexCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent?): Boolean {
        MainFragmentTabActivity.goActivity(activity, null, 2)
        return true
    }
}
