/*
 * Passes the WEEX_KEY_SALES_LEAGUES_WINDOW_GOODS_MANAGE address and the intent's extras as JSON to
 * FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object SalesLeaguesWindowGoodsManageCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_SALES_LEAGUES_WINDOW_GOODS_MANAGE)
        // This route is in getNeedLoginRoutes, and the title passed is empty.
        FullWeexActivity.newPage(activity, "", newPage, MainInterceptor.intentToString(intent))
        return true
    }
}
