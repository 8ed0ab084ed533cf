/*
 * Handles the purchase-plan route by passing the WEEX_KEY_MALL_VERIFY_STOCK_LIST address, a fixed
 * title and the intent's extras to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object PurchasePlanCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_MALL_VERIFY_STOCK_LIST)
        // The title is the same as PurchasePlanListCallback's, but that callback uses the select
        // stock list key instead.
        FullWeexActivity.newPage(
            activity,
            "开店进货清单",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }

}
