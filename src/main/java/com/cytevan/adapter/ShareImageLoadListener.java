package com.cytevan.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.cytevan.ui.base.ScaleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Reacts only to a finished image load from ImageLoader, setting the loaded bitmap on the target
 * view. Start, cancel and failure do nothing.
 */
class ShareImageLoadListener implements ImageLoadingListener {
    final ShareAdapter adapter;

    ShareImageLoadListener(ShareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ((ScaleImageView) view).setImageBitmap(loadedImage);
    }
}
