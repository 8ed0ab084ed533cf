package com.cytevan.adapter;

import android.content.Intent;
import android.view.View;

import com.cytevan.activity.OtherUserActivity;
import com.cytevan.activity.R;

/**
 * Opens the profile whose user id sits in the R.string.result tag, set by NoticeCommentAdapter
 * from the share's notes.
 */
class CommentUserClickListener implements View.OnClickListener {

	final NoticeCommentAdapter adapter;

	CommentUserClickListener(NoticeCommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// A missing tag yields a null uid extra.
		String userid = (String) v.getTag(R.string.result);

		Intent intent = new Intent();
		intent.setClass(adapter.context, OtherUserActivity.class);
		intent.putExtra("uid", userid);
		adapter.context.startActivity(intent);

	}
}
