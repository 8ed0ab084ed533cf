/*
 * Performs the action for a comment-list click after the login check, choosing it by click type. A
 * comment click sets or drops the reply target depending on keyboard state, and a delete click
 * shows progress and calls deleteComments. A review click opens ReviewHomeworkActivity with
 * request code 206, and WXButton and link clicks follow the model's app route.
 */
package com.cytevan.community.activitys

import com.cytevan.core.business_center.adapters.CommentsAdapter
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XKeyboardUtil

class LoginCallback constructor(val listener: CommentDetailTopicCommentClickListener,
                                val commentType: CommentsAdapter.CommentType,
                                val model: CommentModel,
                                val position: Int,
                                val childPosition: Int) : UserDataUtil.UserIsLoginInterface {

    override fun LoginSuccess() {
        if (commentType == CommentsAdapter.CommentType.comment) {
            // With the keyboard open, a second tap closes it and drops the reply target, but only
            // if nothing has been typed.
            if (XKeyboardUtil.isOpenKeyboard(listener.activity.smlEdit.etMessage)) {
                XKeyboardUtil.closeKeyboard(listener.activity.mContext)
                if (!listener.activity.smlEdit.hasContent()) {
                    listener.activity.smlEdit.clear()
                    listener.activity.replyId = null
                    listener.activity.replyPosition = 0
                }
            } else {
                // With the keyboard closed, typed text is not discarded silently: the dialog lets
                // DialogCallback clear it before changing the target.
                if (listener.activity.smlEdit.hasContent()) {
                    XAlertDialogUtil.simpleBaseDialog(listener.activity.mContext, "", "回复:" + model.user!!.nickname, DialogCallback(this))
                } else {
                    listener.activity.smlEdit.clear()
                    listener.activity.smlEdit.setHintText("回复:" + model.user!!.nickname)
                    listener.activity.replyId = model.commentId
                    listener.activity.replyPosition = position
                }
            }
        } else if (commentType == CommentsAdapter.CommentType.delete) {
            // deleteComments dismisses this dialog on both success and error.
            listener.activity.showProgressDialog(listener.activity.mContext, "删除评论中...", null)
            listener.activity.deleteComments(model.commentId, position, childPosition)
        } else if (commentType == CommentsAdapter.CommentType.review) {
            // 206 is the request code onActivityResult checks before applying the returned review
            // at position.
            ReviewHomeworkActivity.goActivity(listener.activity.mActivity, model.commentId, position, null, null, 206)
        } else if (commentType == CommentsAdapter.CommentType.WXButton) {
            try {
                // Any route failure, including a missing button or link, is caught and only
                // logged.
                RouteProxy.goActivity(listener.activity, model.wechatConsultButton!!.appRoute)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (commentType == CommentsAdapter.CommentType.link) {
            try {
                RouteProxy.goActivity(listener.activity, model.hyperlink!!.appRoute)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
