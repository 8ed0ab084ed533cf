/*
 * Universal Image Loader callback for SpecialAdapter rows. A finished bitmap is put into the
 * ImageView given at construction. Only memory and unknown failures are reported to the user, as a
 * short toast on the adapter's context.
 */
package com.cytevan.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final SpecialAdapter adapter;
    private final ImageView imageView;

    ImageLoadListener(SpecialAdapter adapter, ImageView view) {
        this.adapter = adapter;
        this.imageView = view;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        // IO, decoding and network-denied failures fall through silently and leave whatever the
        // view already shows. Reason types not listed here are ignored as well.
        switch (reason.getType()) {
            case IO_ERROR:
                break;
            case DECODING_ERROR:
                break;
            case NETWORK_DENIED:
                break;
            case OUT_OF_MEMORY:
                Toast.makeText(adapter.context, "内存不足", Toast.LENGTH_SHORT).show();
                break;
            case UNKNOWN:
                Toast.makeText(adapter.context, "Unknown error", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
