/*
 * Handles sales_leagues with the same page key as SalesLeaguesIntroduceCallback, passing its
 * address and the intent's extras to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object SalesLeaguesCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_SALES_LEAGUES_INTRODUCE)
        // This route is listed in getNeedLoginRoutes, like the introduce route.
        FullWeexActivity.newPage(activity, "", newPage, MainInterceptor.intentToString(intent))
        return true
    }
}
