/*
 * Starts UserSearchResultActivity with the keyword extra when the intent has one; otherwise it
 * only returns true.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.extra.activity.user_search_result.UserSearchResultActivity

internal object UserSearchResultCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val extras = intent.extras
        if (extras != null && extras.containsKey("keyword")) {
            // A keyword key that holds null or a non-String value yields an empty keyword.
            val keyword = extras.getString("keyword", "")
            UserSearchResultActivity.goActivity(activity!!, keyword)
        }
        return true
    }
}
