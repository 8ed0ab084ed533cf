package com.cytevan.activity;

import android.content.Intent;

import com.cytevan.util.UserManager;

/**
 * A callback for handling onLoggedIn calls.
 *
 */
class SpecialTopicCommentCallback implements UserManager.LoginCallback {
	/**
	 * Opens the comment screen for the current topic after a login completes.
	 */
	final SpecialTopicActivity activity;

	SpecialTopicCommentCallback(SpecialTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoggedIn() {
		// With no topic loaded there is no id to pass, so the login then opens nothing.
		if (activity.topics.size() != 0) {
			Intent intent = new Intent();
			// CommentActivity gets the first topic's id and the object type "topic". Request code
			// 102 lets SpecialTopicActivity recognise its result.
			intent.putExtra("id", activity.topics.get(0).getId());
			intent.putExtra("obj_type", "topic");
			intent.setClass(activity, CommentActivity.class);
			activity.startActivityForResult(intent, 102);
		}
	}
}
