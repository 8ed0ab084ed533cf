/*
 * Handles the new-shop-plan-index route by passing the WEEX_KEY_COMMUNITY_NEW_SHOP_PLAN_INDEX
 * address to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object NewShopPlanIndexCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_COMMUNITY_NEW_SHOP_PLAN_INDEX)
        // The title is empty, and whatever extras the intent holds are forwarded as JSON, or as
        // null if it has none.
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }
}
