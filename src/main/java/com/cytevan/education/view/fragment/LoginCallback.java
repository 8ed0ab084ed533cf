/*
 * Runs after a tap on a comment once the user is confirmed logged in, and turns that tap into a
 * reply target on the discussion fragment. It carries the tapped comment, its position and the
 * listener that holds the fragment. If the keyboard is open the tap closes it, dropping the reply
 * target when nothing is typed; if it is closed the comment becomes the reply target, asking first
 * through ReplyDialogCallback when text is already typed.
 */
package com.cytevan.education.view.fragment;

import com.cytevan.core.business_center.adapters.CommentsAdapter;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;

class LoginCallback implements UserDataUtil.UserIsLoginInterface {
    final TopicCommentClickListener topicCommentClickListener;
    final CommentsAdapter.CommentType type;
    final CommentModel model;
    final int position;

    LoginCallback(TopicCommentClickListener topicCommentClickListener, CommentsAdapter.CommentType type, CommentModel model, int position) {
        this.topicCommentClickListener = topicCommentClickListener;
        this.type = type;
        this.model = model;
        this.position = position;
    }

    @Override
    public void LoginSuccess() {
        // Only taps on a comment itself are handled; other comment types do nothing.
        if (type == CommentsAdapter.CommentType.comment) {
            // With the keyboard open, a tap acts as dismissal rather than choosing a new reply
            // target.
            if (XKeyboardUtil.isOpenKeyboard(topicCommentClickListener.fragment.smlEdit.etMessage)) {
                XKeyboardUtil.closeKeyboard(topicCommentClickListener.fragment.getActivity());
                if (!topicCommentClickListener.fragment.smlEdit.hasContent()) {
                    topicCommentClickListener.fragment.smlEdit.clear();
                    topicCommentClickListener.fragment.replyCommentId = null;
                    topicCommentClickListener.fragment.replyPosition = 0;
                }
            } else {
                // Switching target would clear typed text, so a confirm dialog titled with the
                // author's nickname comes first.
                if (topicCommentClickListener.fragment.smlEdit.hasContent()) {
                    XAlertDialogUtil.simpleBaseDialog(topicCommentClickListener.fragment.getActivity(), "", "回复:" + model.getUser().getNickname(), new ReplyDialogCallback(LoginCallback.this));
                } else {
                    // Empty input: the comment becomes the reply target at once, with the hint
                    // naming its author.
                    topicCommentClickListener.fragment.smlEdit.clear();
                    topicCommentClickListener.fragment.smlEdit.setHintText("回复:" + model.getUser().getNickname());
                    topicCommentClickListener.fragment.replyCommentId = model.getCommentId();
                    topicCommentClickListener.fragment.replyPosition = position;
                }
            }
        }
    }
}
