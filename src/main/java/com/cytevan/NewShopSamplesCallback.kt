/*
 * Handles new-shop-samples by passing the address under WEEX_KEY_COMMUNITY_ARTICLE_SAMPLES, whose
 * name differs from the route's, to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object NewShopSamplesCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_COMMUNITY_ARTICLE_SAMPLES)
        // The title is empty, and the extras follow as JSON, or as null when the intent carries
        // none.
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }
}
