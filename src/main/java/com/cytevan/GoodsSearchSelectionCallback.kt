/*
 * Passes the WEEX_KEY_MALL_GOODS_SEARCH_SELECTION_PAGE address, a fixed title and the intent's
 * extras as JSON to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object GoodsSearchSelectionCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_MALL_GOODS_SEARCH_SELECTION_PAGE)
        // The title matches GoodsCollectionSelectionCallback, and the extras become null when the
        // intent has none.
        FullWeexActivity.newPage(
            activity,
            "选择商品",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }

}
