/*
 * For the tie school selection route, passes the WEEX_KEY_EDUCATION_TIE_SCHOOL_SELECTION_PAGE
 * address with the intent's extras as JSON to FullWeexActivity.newPage.
 */
package com.cytevan

import android.app.Activity
import android.content.Intent
import com.cytevan.activity.FullWeexActivity
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.weex.WeexFacade

internal object TieSchoolSelectionCallback : RouteCallback {
    override fun callback(activity: Activity?, intent: Intent): Boolean {
        val newPage =
            WeexFacade.getRemoteUrl(MainInterceptor.WEEX_KEY_EDUCATION_TIE_SCHOOL_SELECTION_PAGE)
        // The title is empty, and the extras are null when the intent has none.
        FullWeexActivity.newPage(
            activity,
            "",
            newPage,
            MainInterceptor.intentToString(intent)
        )
        return true
    }
}
