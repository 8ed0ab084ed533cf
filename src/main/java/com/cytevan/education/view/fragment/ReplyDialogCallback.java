/*
 * Confirm handler for the reply dialog that LoginCallback opens when the input already has text;
 * confirming discards that text and makes the tapped comment the fragment's reply target.
 */
package com.cytevan.education.view.fragment;

import com.cytevan.core.support.utils.XAlertDialogUtil;

class ReplyDialogCallback implements XAlertDialogUtil.Callback {

    final LoginCallback loginCallback;

    ReplyDialogCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void getCallback() {
        loginCallback.topicCommentClickListener.fragment.smlEdit.clear();
        loginCallback.topicCommentClickListener.fragment.smlEdit.setHintText("回复:" + loginCallback.model.getUser().getNickname());
        loginCallback.topicCommentClickListener.fragment.replyCommentId = loginCallback.model.getCommentId();
        loginCallback.topicCommentClickListener.fragment.replyPosition = loginCallback.position;
    }
}
