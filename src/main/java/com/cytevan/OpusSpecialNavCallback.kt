/*
 * Handles opuses_special_nav by passing the WEEX_KEY_COMMUNITY_OPUS_COLUMN address, an empty title
 * and the intent's extras as JSON to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object OpusSpecialNavCallback : RouteCallback {

    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage = WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_COMMUNITY_OPUS_COLUMN)
        // Unlike OpusSpecialCallback, this callback adds no fullscreen extra.
        FullWeexActivity.newPage(activity, "", newPage, MainInterceptor.intentToString(intent))
        return true
    }

}
