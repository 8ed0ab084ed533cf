/*
 * Image loading callback for TopicAdapter that shows a loading picture first. When the bitmap
 * arrives, narrow pictures are widened to the screen width minus 20 px while keeping their aspect
 * ratio. Memory and unknown failures raise a toast; the rest are silent.
 */
package com.cytevan.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.ui.base.ScaleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class TopicImageListener implements ImageLoadingListener {
    private final ScaleImageView imageView;
    final TopicAdapter adapter;

    TopicImageListener(TopicAdapter adapter, ScaleImageView imageView){
        this.adapter = adapter;
        this.imageView = imageView;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setImageResource(R.drawable.note_pic_loading);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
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
                Toast.makeText(adapter.context, "Unknown error", Toast.LENGTH_SHORT)
                        .show();
                break;
        }

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Only bitmaps narrower than the target width are resized. For example, a 720 px screen
        // gives a target of 700, and a 350 by 200 bitmap gives ratio 0.5 and height 400, so the
        // view is set to 700 by 400. Wider bitmaps are set without touching the view's stored
        // size.
        if ((MJLApplication.getInstance().screenWidth - 20) > bitmap.getWidth()) {
            double scaleRatio = bitmap.getWidth()
                    / (1.0 * (MJLApplication.getInstance().screenWidth - 20));
            int newHeight = (int) (bitmap.getHeight() / scaleRatio);
            imageView.setOriginalHeight(newHeight);
            imageView
                    .setOriginalWidth((MJLApplication.getInstance().screenWidth - 20));
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
