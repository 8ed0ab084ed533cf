package com.cytevan.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * The avatar's image loading: until the user's avatar has loaded, and when it cannot load, the
 * view shows the default avatar of the user's gender.
 */
class AvatarLoadingListener implements com.c.a.b.f.a_2 {

    private final UserManager manager;
    private final ImageView imageView;

    AvatarLoadingListener(UserManager manager, ImageView imageView) {
        this.manager = manager;
        this.imageView = imageView;
    }

    /** started */
    @Override
    public void a(String imageUri, View view) {
        showDefault();
    }

    /** failed */
    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b failReason) {
        showDefault();
    }

    /** complete: the loader has set the avatar */
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    /** cancelled */
    @Override
    public void b(String imageUri, View view) {
    }

    private void showDefault() {
        imageView.setImageBitmap(manager.getDefaultAvatar(manager.getUser().getGender()));
    }
}
