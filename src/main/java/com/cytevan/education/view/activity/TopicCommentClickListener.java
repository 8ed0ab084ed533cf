/*
 * Receives comment taps from the adapter and, unless the lesson has ended, routes them through
 * UserDataUtil's login check with a CommentLoginListener carrying the tap's type, comment and
 * position.
 */
package com.cytevan.education.view.activity;

import com.cytevan.core.business_center.adapters.CommentsAdapter;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.utils.UserDataUtil;

class TopicCommentClickListener implements CommentsAdapter.OnTopicCommentClick {

    final LiveLessonDiscussionActivity activity;

    TopicCommentClickListener(LiveLessonDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final CommentsAdapter.CommentType type, final CommentModel model, final int position, int subPosition) {
        // Taps do nothing once the lesson has ended, in line with the disabled input.
        if (activity.isLiveLessonEnd) return; //课程已经结束

        UserDataUtil.getInstance().onLoginIsSuccessClick(activity.mContext, new CommentLoginListener(this, type, model, position));
    }
}
