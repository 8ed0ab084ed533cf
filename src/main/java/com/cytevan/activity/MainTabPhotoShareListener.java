/*
 * Runs after UserManager reports a login and opens PhotoShareActivity from the main tab, so this
 * path starts sharing only for a logged-in user.
 */
package com.cytevan.activity;

import android.content.Intent;

import com.cytevan.util.UserManager;

class MainTabPhotoShareListener implements UserManager.LoginCallback {
    final MainTabActivity activity;
    MainTabPhotoShareListener(MainTabActivity activity){this.activity = activity;}

    @Override
    public void onLoggedIn() {
        Intent intent = new Intent(activity, PhotoShareActivity.class);
        activity.startActivity(intent);
    }

}
