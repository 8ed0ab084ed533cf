/*
 * Handles a tap on a comment row or reply by asking UserManager to require login. It then hands
 * the stored list and position to CommentReplyCallback.
 */
package com.cytevan.adapter;

import android.view.View;

import com.cytevan.util.UserManager;

import java.util.List;

class CommentItemClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final List comments;
    private final int position;

    CommentItemClickListener(CommentAdapter adapter, List comments, int position) {
        this.adapter = adapter;
        this.comments = comments;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        UserManager.getInstance().requireLogin(adapter.context, new CommentReplyCallback(this, comments, position));
    }
}
