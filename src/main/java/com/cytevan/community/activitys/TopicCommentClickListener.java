/*
 * Connects the comment adapter to the activity. It keeps the CourseDetailActivity whose fields the
 * callbacks read and, on each click, packs the type, the comment and both indices into a
 * CommentActionLoginCallback handed to UserDataUtil, passing the activity's context.
 */
package com.cytevan.community.activitys;

import com.cytevan.core.business_center.adapters.CommentsAdapter;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.utils.UserDataUtil;

/**
 * Every comment action passes the login check first.
 */
class TopicCommentClickListener implements CommentsAdapter.OnTopicCommentClick {
    final CourseDetailActivity activity;

    TopicCommentClickListener(CourseDetailActivity courseDetailActivity) {
        this.activity = courseDetailActivity;
    }

    @Override
    public void onClick(CommentsAdapter.CommentType commentType, CommentModel commentModel, int position, int subPosition) {
        UserDataUtil.getInstance().onLoginIsSuccessClick(this.activity.mContext, new CommentActionLoginCallback(this, commentType, commentModel, position, subPosition));
    }
}
