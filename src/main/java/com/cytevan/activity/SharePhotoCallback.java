/*
 * Login callback for the share button. It starts the photo share screen with the activity's
 * keyword wrapped in "#" signs as the preset share text; for example, keyword nails gives
 * "#nails#".
 */
package com.cytevan.activity;

import android.content.Intent;

import com.cytevan.util.UserManager;

class SharePhotoCallback implements UserManager.LoginCallback {

    final ShareClickListener owner;

    SharePhotoCallback(ShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoggedIn() {
        Intent intent = new Intent();
        intent.putExtra("shareContent", "#" + owner.activity.keyword + "#");
        intent.setClass(owner.activity, PhotoShareActivity.class);
        owner.activity.startActivity(intent);
    }

}
