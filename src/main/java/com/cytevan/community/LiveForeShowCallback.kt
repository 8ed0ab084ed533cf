/*
 * Opens LiveForeShowActivity with the "id" extra, passing an empty string when that key is
 * missing; null extras open nothing, and true is always returned.
 */
package com.cytevan.community

import android.app.Activity
import android.content.Intent
import com.cytevan.community.extra.page.live_fore_show.LiveForeShowActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback

internal object LiveForeShowCallback : RouteCallback {
    override fun callback(activity: Activity, intent: Intent?): Boolean {
        intent?.extras?.let {
            LiveForeShowActivity.goActivity(activity, it.getString("id") ?: "")
        }
        return true
    }
}
