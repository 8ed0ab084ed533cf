/*
 * Handles knowledge-point-details routes by passing the WEEX_KEY_EDUCATION_KNOWLEDGE address and
 * the intent's extras to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object KnowledgePointDetailsCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_EDUCATION_KNOWLEDGE)
        // The title is empty, and an id extra that is not a String would reach the page as an
        // empty string, because intentToString reads values with getString.
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }
}
