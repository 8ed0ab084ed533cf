/*
 * Runs the action a user picked on a comment once the login check has passed, choosing by comment
 * type. It can set up or confirm a reply in the activity's input bar, or start a deletion whose
 * result DeleteCommentResponseHandler applies. It can also open the homework review screen or
 * follow a route that the comment carries. All of its effects go through the CourseDetailActivity
 * reached via the listener, whose package-private fields (smlEdit, replyId, replyPosition,
 * courseId, mCommentList) it reads and writes directly.
 */
package com.cytevan.community.activitys;

import com.cytevan.core.business_center.adapters.CommentsAdapter;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * Holds the clicked comment with its indices: position is its index in the activity's
 * mCommentList, and subPosition is a reply's index within that comment's sub-comments, where -1
 * means the top-level comment itself, as DeleteCommentResponseHandler reads it.
 */
class CommentActionLoginCallback implements UserDataUtil.UserIsLoginInterface {
    final CommentModel comment;
    final CommentsAdapter.CommentType commentType;
    final int position;
    final int subPosition;
    final TopicCommentClickListener listener;

    CommentActionLoginCallback(TopicCommentClickListener topicCommentClickListener, CommentsAdapter.CommentType type, CommentModel commentModel, int position, int subPosition) {
        this.listener = topicCommentClickListener;
        this.commentType = type;
        this.comment = commentModel;
        this.position = position;
        this.subPosition = subPosition;
    }

    @Override
    public void LoginSuccess() {

        // Tapping reply while the keyboard is open only dismisses it; if nothing was typed, the
        // reply target is also cleared so the next send posts a top-level comment.
        if (this.commentType == CommentsAdapter.CommentType.comment) {
            if (XKeyboardUtil.isOpenKeyboard(this.listener.activity.smlEdit.etMessage)) {
                XKeyboardUtil.closeKeyboard(this.listener.activity.mContext);
                if (!this.listener.activity.smlEdit.hasContent()) {
                    this.listener.activity.smlEdit.clear();
                    this.listener.activity.replyId = null;
                    this.listener.activity.replyPosition = 0;
                }
            } else if (this.listener.activity.smlEdit.hasContent()) {
                XAlertDialogUtil.simpleBaseDialog(this.listener.activity.mContext, "", "回复:" + this.comment.getUser().getNickname(), new ReplyDialogCallback(this));
            } else {
                this.listener.activity.smlEdit.clear();
                this.listener.activity.smlEdit.setHintText("回复:" + this.comment.getUser().getNickname());
                // replyId and replyPosition are read when the user sends, and postComments uses
                // them to attach the new reply to the sub-comments at this position.
                this.listener.activity.replyId = this.comment.getCommentId();
                this.listener.activity.replyPosition = this.position;
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(CourseDetailActivity.PAGENAME).action("点击回复他人").pageParam("" + this.listener.activity.courseId).build());
            }
        } else if (this.commentType == CommentsAdapter.CommentType.delete) {
            // The progress dialog opened here is dismissed in deleteComments' onFinally, whether
            // or not the request succeeds.
            this.listener.activity.showProgressDialog(this.listener.activity.mContext, "删除评论中...", null);
            this.listener.activity.deleteComments(this.comment.getCommentId(), new DeleteCommentResponseHandler(this));
        } else if (this.commentType == CommentsAdapter.CommentType.review) {
            // Request code 206 brings the result back to CourseDetailActivity.onActivityResult,
            // which copies the returned review into the comment at this same position.
            ReviewHomeworkActivity.goActivity(this.listener.activity.mActivity, this.comment.getCommentId(), this.position, null, null, 206);
        } else if (this.commentType == CommentsAdapter.CommentType.WXButton) {
            // A missing button or route throws here; the exception is only printed, so the tap
            // does nothing and the page stays open.
            try {
                RouteProxy.goActivity(this.listener.activity.mActivity, this.comment.getWechatConsultButton().getAppRoute());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.commentType == CommentsAdapter.CommentType.link) {
            try {
                RouteProxy.goActivity(this.listener.activity.mActivity, this.comment.getHyperlink().getAppRoute());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
