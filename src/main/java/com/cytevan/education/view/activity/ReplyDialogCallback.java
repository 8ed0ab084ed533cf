/*
 * Finishes a reply switch when the dialog from CommentLoginListener calls back. It drops the
 * current draft, shows the tapped comment author's nickname as the hint, and points replyId and
 * replyPosition at the tapped comment.
 */
package com.cytevan.education.view.activity;

import com.cytevan.core.support.utils.XAlertDialogUtil;

class ReplyDialogCallback implements XAlertDialogUtil.Callback{
    final CommentLoginListener loginListener;
    ReplyDialogCallback(CommentLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void getCallback() {
        loginListener.topicListener.activity.smlEdit.clear();
        loginListener.topicListener.activity.smlEdit.setHintText("回复:" + loginListener.model.getUser().getNickname());
        loginListener.topicListener.activity.replyId = loginListener.model.getCommentId();
        loginListener.topicListener.activity.replyPosition = loginListener.position;
    }
}
