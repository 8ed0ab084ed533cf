/*
 * Handles new-shop-plan-sub-page routes by handing the WEEX_KEY_COMMUNITY_NEW_SHOP_PLAN_GROUP
 * address and the intent's extras to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object NewShopPlanGroupCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_COMMUNITY_NEW_SHOP_PLAN_GROUP)
        // The title is empty, and the extras become JSON strings from intentToString, so an id
        // that is not a String would reach the page as empty.
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }
}
