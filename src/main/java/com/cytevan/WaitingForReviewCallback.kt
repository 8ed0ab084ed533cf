/*
 * Sends the waiting-for-review route to AdaminNotauditActivity.goActivity and ignores the intent;
 * unlike the other callbacks, it takes a non-null activity.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.AdaminNotauditActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback

internal object WaitingForReviewCallback : RouteCallback {

    override fun callback(activity: Activity, intent: Intent?): Boolean {
        AdaminNotauditActivity.goActivity(activity)
        return true
    }

}
