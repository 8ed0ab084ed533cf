/*
 * Runs after the login check. It opens CommentActivity for the photo at the current position,
 * passing its cover value as "id" and "share" as "obj_type", with request code 102.
 */
package com.cytevan.activity;

import android.content.Intent;

import com.cytevan.util.UserManager;

class PhotoCommentClickListener implements UserManager.LoginCallback {
	final PhotoActivity activity;

	PhotoCommentClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoggedIn() {
		// Skips the launch when position is past the end of the list or the entry there is null.
		if (activity.position < activity.photoList.size() && activity.photoList.get(activity.position) != null) {
			Intent intent = new Intent();
			intent.putExtra("id", activity.photoList.get(activity.position).getCover());
			intent.putExtra("obj_type", "share");
			intent.setClass(activity, CommentActivity.class);
			activity.startActivityForResult(intent, 102);
		}
	}
}
