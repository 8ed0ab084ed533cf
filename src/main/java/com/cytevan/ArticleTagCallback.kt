/*
 * Handles the article-tag route by looking up the WEEX_KEY_COMMUNITY_ARTICLE_TAG page address and
 * handing it to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object ArticleTagCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_COMMUNITY_ARTICLE_TAG)
        // No title is given, and the extras are forwarded as a JSON object of string values, or as
        // null if there are none.
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }

}
