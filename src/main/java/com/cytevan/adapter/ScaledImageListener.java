/*
 * Image loading callback for BannerAdapter that sizes a ScaleImageView as a full-width banner.
 * While loading it shows a centered placeholder, and once the bitmap arrives it stretches it to
 * fill the view. Memory and unknown failures raise a toast; other failures leave the placeholder
 * in place.
 */
package com.cytevan.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.ui.base.ScaleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ScaledImageListener implements ImageLoadingListener {
    private final ScaleImageView imageView;
    final BannerAdapter adapter;

    ScaledImageListener(BannerAdapter adapter, ScaleImageView imageView){
        this.adapter = adapter;
        this.imageView = imageView;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The banner is as wide as the screen and a third as tall, e.g. 1080 px gives 1080 by 360.
        // This is set before the placeholder so the row already has its final size during loading.
        imageView.setOriginalWidth(MJLApplication.getInstance().screenWidth);
        imageView.setOriginalHeight(MJLApplication.getInstance().screenWidth/3);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.loading_default);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        switch(reason.getType()){
            case IO_ERROR:
                break;
            case DECODING_ERROR:
                break;
            case NETWORK_DENIED:
                break;
            case OUT_OF_MEMORY:
                Toast.makeText(adapter.context,"内存不足",Toast.LENGTH_SHORT).show();
                break;
            case UNKNOWN:
                Toast.makeText(adapter.context, "Unknown error", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // FIT_XY replaces the placeholder's CENTER_INSIDE so the bitmap fills the whole banner
        // box.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
