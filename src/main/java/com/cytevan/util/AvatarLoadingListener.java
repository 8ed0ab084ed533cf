package com.cytevan.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The avatar's image loading: until the user's avatar has loaded, and when it cannot load, the
 * view shows the default avatar of the user's gender.
 */
class AvatarLoadingListener implements ImageLoadingListener {

    private final UserManager manager;
    private final ImageView imageView;

    AvatarLoadingListener(UserManager manager, ImageView imageView) {
        this.manager = manager;
        this.imageView = imageView;
    }

    /** started */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        showDefault();
    }

    /** failed */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        showDefault();
    }

    /** complete: the loader has set the avatar */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    /** cancelled */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    private void showDefault() {
        imageView.setImageBitmap(manager.getDefaultAvatar(manager.getUser().getGender()));
    }
}
