/*
 * Passes the WEEX_KEY_MALL_PROMOTION_MESSAGE page address, a fixed title and the intent's extras
 * as JSON to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object MallPromotionMessageCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_MALL_PROMOTION_MESSAGE)
        // This is one of the few callbacks here with a non-empty title; the extras become null
        // when the intent has none.
        FullWeexActivity.newPage(
            activity,
            "促销优惠",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }
}
