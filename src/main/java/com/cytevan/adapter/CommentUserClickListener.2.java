package com.cytevan.adapter;

import android.content.Intent;
import android.view.View;

import com.cytevan.activity.OtherUserActivity;
import com.cytevan.activity.R;

/**
 * Opens OtherUserActivity for the user whose uid is stored in the avatar's R.string.result tag.
 */
class CommentUserClickListener implements View.OnClickListener {
    final CommentAdapter adapter;

    CommentUserClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View viewIn) {
        // The tag must be a String. getView sets it from the comment's getType().
        String uid = (String) viewIn.getTag(R.string.result);
        Intent intent = new Intent();
        intent.setClass(adapter.context, OtherUserActivity.class);
        intent.putExtra("uid", uid);
        adapter.context.startActivity(intent);
    }
}
