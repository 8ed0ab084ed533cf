/*
 * Routes new-shop-purchase to the WEEX_KEY_MALL_NEW_SHOP_PURCHASE page address, which is passed to
 * FullWeexActivity.newPage with the intent's extras.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object NewShopPurchaseCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_MALL_NEW_SHOP_PURCHASE)
        // The title is empty, and the extras argument is null when the intent has no extras;
        // otherwise it is a JSON map of strings.
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }
}
