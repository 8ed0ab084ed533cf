/*
 * For purchase-plan-list, passes the WEEX_KEY_MALL_SELECT_STOCK_LIST address, a fixed title and
 * the intent's extras as JSON to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object PurchasePlanListCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_MALL_SELECT_STOCK_LIST)
        // The title matches PurchasePlanCallback's, and the extras become null when the intent has
        // none.
        FullWeexActivity.newPage(
            activity,
            "开店进货清单",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }

}
