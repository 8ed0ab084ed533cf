/*
 * Opens GroupActivity for the "group_id" extra; a missing or null value becomes an empty string,
 * null extras open nothing, and true is always returned.
 */
package com.cytevan.community

import android.app.Activity
import android.content.Intent
import com.cytevan.community.activitys.GroupActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback

internal object TopicListCallback : RouteCallback {
    override fun callback(activity: Activity, intent: Intent?): Boolean {
        intent?.extras?.let {
            val id = it.getString("group_id", "")
            GroupActivity.goActivity(activity, id)
        }
        return true
    }
}
