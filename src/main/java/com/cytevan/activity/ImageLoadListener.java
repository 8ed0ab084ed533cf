/*
 * Universal Image Loader callback for the full-size photo screen. On success it shows the bitmap,
 * keeps it on the activity for saving and hides the progress bar. On failure it shows a toast only
 * for out-of-memory and unknown causes.
 */
package com.cytevan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
	final PhotoImageActivity activity;

	ImageLoadListener(PhotoImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
		// IO, decoding and network-denied failures show nothing and leave the progress bar as it
		// is.
		switch (failReason.getType()) {
			case IO_ERROR:
				break;
			case DECODING_ERROR:
				break;
			case NETWORK_DENIED:
				break;
			case OUT_OF_MEMORY:
				Toast.makeText(activity, "内存不足", Toast.LENGTH_SHORT).show();
				break;
			case UNKNOWN:
				Toast.makeText(activity, "Unknown error", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.imageView.setImageBitmap(loadedImage);
		// Storing the bitmap is what lets ImageSaveClickListener save it. Until this runs, the
		// save button reports failure.
		activity.loadedBitmap = loadedImage;
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
