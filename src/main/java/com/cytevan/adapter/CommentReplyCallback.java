/*
 * After login succeeds, opens CommentActivity to reply to the tapped comment and waits for its
 * result under request code 102.
 */
package com.cytevan.adapter;

import android.app.Activity;
import android.content.Intent;

import com.cytevan.activity.CommentActivity;
import com.cytevan.model.CategoryTree;
import com.cytevan.util.UserManager;

import java.util.List;

class CommentReplyCallback implements UserManager.LoginCallback {
    final CommentItemClickListener listener;
    private final List comments;
    private final int position;

    CommentReplyCallback(CommentItemClickListener listener, List comments, int position) {
        this.listener = listener;
        this.comments = comments;
        this.position = position;
    }

    @Override
    public void onLoggedIn() {
        Intent intent = new Intent();
        // Nothing starts when the adapter has no targetId. The extras carry the target id, the
        // comment's id, its getImageUrl value as "name" and the adapter's objType. The context
        // must be an Activity for the cast below.
        if (listener.adapter.targetId != null) {
            intent.putExtra("id", listener.adapter.targetId);
            intent.putExtra("comment_id", ((CategoryTree) comments.get(position)).getId());
            intent.putExtra("name", ((CategoryTree) comments.get(position)).getImageUrl());
            intent.putExtra("obj_type", listener.adapter.objType);
            intent.setClass(listener.adapter.context, CommentActivity.class);
            ((Activity) listener.adapter.context).startActivityForResult(intent, 102);
        }
    }
}
