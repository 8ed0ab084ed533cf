/*
 * Handles sales-leagues-application by passing the WEEX_KEY_SALES_LEAGUES_APPLICATION address, an
 * empty title and the intent's extras as JSON to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object SalesLeaguesApplicationCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_SALES_LEAGUES_APPLICATION)
        // This route is not in the list returned by getNeedLoginRoutes.
        FullWeexActivity.newPage(activity, "", newPage, MainInterceptor.intentToString(intent))
        return true
    }
}
