/*
 * Handles the goods collection selection route by passing the
 * WEEX_KEY_MALL_MY_GOODS_COLLECTION_SELECTION_PAGE address and the intent's extras to
 * FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object GoodsCollectionSelectionCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage =
            WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_MALL_MY_GOODS_COLLECTION_SELECTION_PAGE)
        // Unlike most callbacks here, a fixed non-empty title is passed, and
        // GoodsSearchSelectionCallback uses the same one.
        FullWeexActivity.newPage(
            activity,
            "选择商品",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }
}
