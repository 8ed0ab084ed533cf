/*
 * When the dialog's callback fires, opens MyLoginListDetailActivity with list type 30 and the
 * title "我发表的", using the given activity.
 */
package com.cytevan.community.activitys

import android.app.Activity

import com.cytevan.core.business_center.activity.user.MyLoginListDetailActivity
import com.cytevan.core.support.utils.XAlertDialogUtil

internal class MyPostsDialogCallback(private val activity: Activity) : XAlertDialogUtil.Callback {

    override fun getCallback() {
        MyLoginListDetailActivity.goActivity(activity, 30, "我发表的", "")
    }
}
