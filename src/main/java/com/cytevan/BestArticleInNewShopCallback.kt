/*
 * Maps the best-article-in-new-shop-page route to the address stored under
 * WEEX_KEY_COMMUNITY_BEST_ARTICLES and passes it to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object BestArticleInNewShopCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_COMMUNITY_BEST_ARTICLES)
        // The title is empty, and intentToString carries the extras, so any extra that is not a
        // String reaches the page as an empty string.
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }

}
