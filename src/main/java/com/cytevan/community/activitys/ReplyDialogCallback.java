/*
 * Runs when the user confirms the reply dialog that appears because the input bar already held a
 * draft. It discards the draft, shows the reply target in the hint, and stores the comment id and
 * list position for postComments to use. The trigger is recorded as the same "click reply" event
 * as a direct reply.
 */
package com.cytevan.community.activitys;

import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

class ReplyDialogCallback implements XAlertDialogUtil.Callback {
    final CommentActionLoginCallback callback;

    ReplyDialogCallback(CommentActionLoginCallback commentActionLoginCallback) {
        this.callback = commentActionLoginCallback;
    }

    @Override
    public void getCallback() {
        this.callback.listener.activity.smlEdit.clear();
        this.callback.listener.activity.smlEdit.setHintText("回复:" + this.callback.comment.getUser().getNickname());
        this.callback.listener.activity.replyId = this.callback.comment.getCommentId();
        this.callback.listener.activity.replyPosition = this.callback.position;
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(CourseDetailActivity.PAGENAME).action("点击回复他人").pageParam("" + this.callback.listener.activity.courseId).build());
    }
}
