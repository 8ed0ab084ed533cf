/*
 * Opens NewArticleDetailActivity only when the "id" extra parses as an Int; a missing, null or
 * non-numeric id such as "12a" opens nothing, yet true is still returned.
 */
package com.cytevan.community

import android.app.Activity
import android.content.Intent
import com.cytevan.community.activitys.NewArticleDetailActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback

internal object ArticleDetailCallback : RouteCallback {
    override fun callback(activity: Activity, intent: Intent?): Boolean {
        intent?.extras?.let {
            it.getString("id")?.toIntOrNull()?.also { id ->
                NewArticleDetailActivity.goActivity(activity, id)
            }
        }
        return true
    }
}
