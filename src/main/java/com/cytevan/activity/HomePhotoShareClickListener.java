/*
 * Login callback for HomeActivity. Once UserManager reports a login, it opens PhotoShareActivity
 * with a plain intent that carries no extras.
 */
package com.cytevan.activity;

import android.content.Intent;

import com.cytevan.util.UserManager;

class HomePhotoShareClickListener implements UserManager.LoginCallback {
	final HomeActivity activity;

	HomePhotoShareClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoggedIn() {
		Intent intent = new Intent(activity, PhotoShareActivity.class);
		activity.startActivity(intent);
	}
}
