/*
 * Runs after the user confirms replacing a draft: clears the send bar, sets the reply hint to the
 * commenter's nickname and stores that comment's id and position on the activity.
 */
package com.cytevan.community.activitys

import com.cytevan.core.support.utils.XAlertDialogUtil

internal class ArticleReplyDialogCallback(val loginListener: CommentActionLoginListener): XAlertDialogUtil.Callback {
    override fun getCallback() {
        loginListener.listener.activity.smlEdit.clear()
        loginListener.listener.activity.smlEdit.setHintText("回复:" + loginListener.comment.user!!.nickname)
        loginListener.listener.activity.replyId = loginListener.comment.commentId
        loginListener.listener.activity.replyPosition = loginListener.position
    }

}
