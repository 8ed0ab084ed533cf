/*
 * Handles the window goods preview route by passing the
 * WEEX_KEY_SALES_LEAGUES_WINDOW_GOODS_PREVIEW address to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object SalesLeaguesWindowGoodsPreviewCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_SALES_LEAGUES_WINDOW_GOODS_PREVIEW)
        // The title is empty, and the extras are serialized with string values, so non-String
        // values become empty.
        FullWeexActivity.newPage(activity, "", newPage, MainInterceptor.intentToString(intent))
        return true
    }
}
