/*
 * Runs when the reply dialog is confirmed: it discards the typed text and makes the tapped comment
 * the reply target through the hint, replyId and replyPosition.
 */
package com.cytevan.community.activitys

import com.cytevan.core.support.utils.XAlertDialogUtil

class DialogCallback constructor(private val loginCallback: LoginCallback) : XAlertDialogUtil.Callback {
    override fun getCallback() {
        loginCallback.listener.activity.smlEdit.clear()
        loginCallback.listener.activity.smlEdit.setHintText("回复:" + loginCallback.model.user!!.nickname)
        loginCallback.listener.activity.replyId = loginCallback.model.commentId
        loginCallback.listener.activity.replyPosition = loginCallback.position
    }
}
