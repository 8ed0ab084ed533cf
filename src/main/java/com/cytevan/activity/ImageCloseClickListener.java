/*
 * Click handler that closes the photo viewer by finishing its PhotoImageActivity.
 */
package com.cytevan.activity;

import android.view.View;

class ImageCloseClickListener implements View.OnClickListener {
	final PhotoImageActivity activity;

	ImageCloseClickListener(PhotoImageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
