package com.cytevan.community.activitys;

import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * Runs when the user confirms replying despite a draft. The draft is dropped and the reply target
 * moves to this comment.
 */
class ReplyDialogCallback implements XAlertDialogUtil.Callback {
    final CommentActionLoginCallback outer;

    ReplyDialogCallback(CommentActionLoginCallback commentActionLoginCallback) {
        this.outer = commentActionLoginCallback;
    }

    @Override
    public void getCallback() {
        this.outer.listener.activity.smlEdit.clear();
        this.outer.listener.activity.smlEdit.setHintText("回复:" + this.outer.comment.getUser().getNickname());
        this.outer.listener.activity.replyId = this.outer.comment.getCommentId();
        this.outer.listener.activity.replyPosition = this.outer.position;
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(CourseDetailActivity.PAGENAME).action("点击回复他人").pageParam("" + this.outer.listener.activity.courseId).build());
    }
}
