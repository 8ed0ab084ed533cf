/*
 * Handles taps on comments in the discussion list: it ignores them after the lesson ends and
 * otherwise asks UserDataUtil to confirm login, passing a LoginCallback that sets the reply
 * target.
 */
package com.cytevan.education.view.fragment;

import com.cytevan.core.business_center.adapters.CommentsAdapter;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.utils.UserDataUtil;

class TopicCommentClickListener implements CommentsAdapter.OnTopicCommentClick {

    final LiveLessonDiscussionFragment fragment;

    TopicCommentClickListener(LiveLessonDiscussionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(CommentsAdapter.CommentType type, CommentModel model, int position, int childPosition) {
        // Checked on every tap, so once initLessonStatus or the arguments mark the lesson ended,
        // comments can no longer be replied to.
        if (fragment.isLessonEnded) {
            return;
        }
        UserDataUtil.getInstance().onLoginIsSuccessClick(fragment.getActivity(), new LoginCallback(TopicCommentClickListener.this, type, model, position));
    }
}
