package com.cytevan.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.cytevan.ui.base.ScaleImageView;

/**
 * Only the overload that receives a Bitmap acts. It puts the loaded image on the view, which must
 * be a ScaleImageView.
 */
class ShareImageLoadListener implements com.c.a.b.f.a_2 {
    final ShareAdapter adapter;

    ShareImageLoadListener(ShareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void b(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b failReason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        ((ScaleImageView) view).setImageBitmap(loadedImage);
    }
}
