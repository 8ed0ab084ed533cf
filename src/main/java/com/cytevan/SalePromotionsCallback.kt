/*
 * Handles sale_promotions by passing the WEEX_KEY_MALL_SALE_PROMOTIONS address, whose value
 * differs from the route name, to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object SalePromotionsCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_MALL_SALE_PROMOTIONS)
        // The title is empty, and the extras go as JSON, or as null when the intent has none.
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }

}
