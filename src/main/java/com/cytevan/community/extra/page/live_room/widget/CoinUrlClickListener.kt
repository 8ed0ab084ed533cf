/*
 * Opens the in-app web page given by the online config value coin_url, passing a built-in address
 * as the default for that lookup.
 */
package com.cytevan.community.extra.page.live_room.widget

import android.app.Activity
import android.view.View
import com.cytevan.core.business_center.activity.WebActivity
import com.cytevan.core.business_center.utils.OnlineConfigUtil

internal class CoinUrlClickListener(val activity: Activity) : View.OnClickListener {

    override fun onClick(view: View) {
        WebActivity.goActivity(activity, null, OnlineConfigUtil.getParams(activity, "coin_url", "http://m.coinshop.example/#!gold"))
    }

}
