/*
 * Holds the arguments of one tap on a comment and, in LoginSuccess, turns that tap into reply
 * state on the discussion activity. Only taps of type comment act. An open keyboard is closed, and
 * an empty draft also resets the reply target. With the keyboard closed, a non-empty draft asks
 * through a dialog before switching target, and an empty draft switches the target at once.
 */
package com.cytevan.education.view.activity;

import com.cytevan.core.business_center.adapters.CommentsAdapter;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;

class CommentLoginListener implements UserDataUtil.UserIsLoginInterface {

    final TopicCommentClickListener topicListener;
    final CommentsAdapter.CommentType type;
    final CommentModel model;
    final int position;

    CommentLoginListener(TopicCommentClickListener topicListener,CommentsAdapter.CommentType type,
                         CommentModel model, int position) {
        this.topicListener = topicListener;
        this.type = type;
        this.model = model;
        this.position = position;
    }

    @Override
    public void LoginSuccess() {
        // Other comment types fall through and change nothing.
        if (type == CommentsAdapter.CommentType.comment){ //点击回复内容
            if (XKeyboardUtil.isOpenKeyboard(topicListener.activity.smlEdit.etMessage)) { //如果键盘是打开的
                XKeyboardUtil.closeKeyboard(topicListener.activity.mContext);
                // A draft with text keeps its current reply target, so closing the keyboard does
                // not lose who it answers.
                if (!topicListener.activity.smlEdit.hasContent()) {
                    topicListener.activity.smlEdit.clear();
                    topicListener.activity.replyId = null;
                    topicListener.activity.replyPosition = 0;
                }
            } else { //如果键盘没打开
                // ReplyDialogCallback repeats the else branch's steps, clearing the draft, only
                // when the dialog calls it back.
                if (topicListener.activity.smlEdit.hasContent()) { //检测内容
                    XAlertDialogUtil.simpleBaseDialog(topicListener.activity.mContext, "", "回复:" + model.getUser().getNickname(),new ReplyDialogCallback(this));
                } else { //如果内容是空的
                    topicListener.activity.smlEdit.clear();
                    topicListener.activity.smlEdit.setHintText("回复:" + model.getUser().getNickname());
                    topicListener.activity.replyId = model.getCommentId();
                    topicListener.activity.replyPosition = position;
                }
            }
        }
    }
}
