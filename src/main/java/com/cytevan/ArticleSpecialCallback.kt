/*
 * Resolves the page address for WEEX_KEY_COMMUNITY_ARTICLE_SPECIAL and passes it, together with
 * the intent's extras, to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object ArticleSpecialCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_COMMUNITY_ARTICLE_SPECIAL)
        // The title is empty, and the extras arrive as JSON from intentToString, or as null when
        // the intent has none.
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }

}
