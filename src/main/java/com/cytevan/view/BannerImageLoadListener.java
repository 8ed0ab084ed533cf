/*
 * Drives one banner ScaleImageView through an image load. While loading, the image is shown
 * centred inside its bounds. On success it is stretched to fill its Gallery cell with the bitmap,
 * and on some failures a short toast is shown using the banner fragment's context.
 */
package com.cytevan.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytevan.ui.base.ScaleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageLoadListener implements ImageLoadingListener {
	final MainChosenFragment.BannerAdapter owner;
	private final ScaleImageView imageView;

	BannerImageLoadListener(MainChosenFragment.BannerAdapter adapter, ScaleImageView imageView) {
		this.owner = adapter;
		this.imageView = imageView;
	}

	// loading cancelled
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	// loading complete
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// FIT_XY together with FILL_PARENT Gallery params stretches the bitmap over the whole
		// cell, whatever its aspect ratio.
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
		imageView.setImageBitmap(bitmap);
	}

	// loading failed
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Only out-of-memory and unknown failures are reported. Every other reason is dropped
		// silently, and the centre-inside look set at start stays.
		switch (failReason.getType()) {
		case OUT_OF_MEMORY:
			Toast.makeText(owner.fragment.context, "内存不足", Toast.LENGTH_SHORT).show();

			break;
		case UNKNOWN:
			Toast.makeText(owner.fragment.context, "Unknown error", Toast.LENGTH_SHORT).show();

			break;

		default:
			break;
		}
	}

	// loading started
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		this.imageView.setAdjustViewBounds(true);// 保持纵横比缩放Bitmap
		this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

}
