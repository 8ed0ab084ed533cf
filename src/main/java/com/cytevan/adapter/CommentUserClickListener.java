package com.cytevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytevan.activity.OtherUserActivity;
import com.cytevan.activity.R;

/**
 * Opens the profile whose user id sits in the R.string.result tag: set by NoticeCommentAdapter
 * from the share's notes, or by CommentAdapter's getView from the comment's getType().
 */
class CommentUserClickListener implements View.OnClickListener {

	final NoticeCommentAdapter adapter;
	final CommentAdapter commentAdapter;

	CommentUserClickListener(NoticeCommentAdapter adapter) {
		this.adapter = adapter;
		this.commentAdapter = null;
	}

	CommentUserClickListener(CommentAdapter adapter) {
		this.adapter = null;
		this.commentAdapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// A missing tag yields a null uid extra.
		String userid = (String) v.getTag(R.string.result);
		Context context = adapter != null ? adapter.context : commentAdapter.context;

		Intent intent = new Intent();
		intent.setClass(context, OtherUserActivity.class);
		intent.putExtra("uid", userid);
		context.startActivity(intent);

	}
}
