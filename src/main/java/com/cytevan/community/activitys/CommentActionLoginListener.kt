/*
 * Performs a comment action after the login check succeeds, chosen by comment type: reply, delete,
 * open the review screen, or follow a route from the comment. A reply click first closes an open
 * keyboard instead, dropping the reply target if the draft is empty; otherwise the reply target is
 * set at once, or through a confirm dialog when a draft exists. The reply state lives on
 * ArticleDetailActivity as replyId and replyPosition, which are read when the comment is sent.
 */
package com.cytevan.community.activitys

import com.cytevan.core.business_center.adapters.CommentsAdapter
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XKeyboardUtil

internal class CommentActionLoginListener(val listener: ArticleTopicCommentClickListener, val commentType: CommentsAdapter.CommentType,
                                 val comment:CommentModel, val position: Int, val subPosition: Int): UserDataUtil.UserIsLoginInterface {
    override fun LoginSuccess() {
        if (commentType === CommentsAdapter.CommentType.comment) {
            // While the keyboard is open this click only closes it and sets no reply target.
            if (XKeyboardUtil.isOpenKeyboard(listener.activity.smlEdit.etMessage)) {
                XKeyboardUtil.closeKeyboard(listener.activity.mContext)
                if (!listener.activity.smlEdit.hasContent()) {
                    listener.activity.smlEdit.clear()
                    listener.activity.replyId = null
                    listener.activity.replyPosition = 0
                }
            } else {
                if (listener.activity.smlEdit.hasContent()) {
                    // An existing draft needs confirmation before it is replaced;
                    // ArticleReplyDialogCallback applies the change.
                    XAlertDialogUtil.simpleBaseDialog(listener.activity.mContext,"", "回复:" + comment.user!!.nickname, ArticleReplyDialogCallback(this))
                } else {
                    listener.activity.smlEdit.clear()
                    listener.activity.smlEdit.setHintText("回复:" + comment.user!!.nickname)
                    listener.activity.replyId = comment.commentId
                    listener.activity.replyPosition = position
                }
            }
        } else if (commentType === CommentsAdapter.CommentType.delete) {
            // The progress dialog is dismissed by the activity's onDeleteCommentSuccess or
            // onDeleteCommentFail.
            listener.activity.showProgressDialog(listener.activity.mContext, "删除评论中...", null)
            listener.activity.articlePresenter().deleteComment(comment, position, subPosition)
        } else if (commentType === CommentsAdapter.CommentType.review) {
            // Request code 206 matches the branch in ArticleDetailActivity.onActivityResult that
            // writes the returned review into commentList at this position.
            ReviewHomeworkActivity.goActivity(listener.activity.mActivity, comment.commentId, position, null, null, 206)
        } else if (commentType === CommentsAdapter.CommentType.WXButton) {
            // A missing button or route error is printed and the click is otherwise ignored.
            try {
                RouteProxy.goActivity(listener.activity.mActivity, comment.wechatConsultButton!!.appRoute)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (commentType === CommentsAdapter.CommentType.link) {
            try {
                RouteProxy.goActivity(listener.activity.mActivity, comment.hyperlink!!.appRoute)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
