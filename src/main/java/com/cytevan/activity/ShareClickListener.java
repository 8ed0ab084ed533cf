/*
 * Starts photo sharing from the home content screen behind a login check. The click hands the user
 * manager a callback whose onLoggedIn opens the share screen.
 */
package com.cytevan.activity;

import android.view.View;

import com.cytevan.util.UserManager;

class ShareClickListener implements View.OnClickListener {

    final HomeContentActivity activity;

    ShareClickListener(HomeContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserManager.getInstance().requireLogin(activity, new SharePhotoCallback(this));
    }

}
