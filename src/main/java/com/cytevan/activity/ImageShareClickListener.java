/*
 * Click handler that starts sharing from the photo screen by handing the activity to
 * ShareHelper.initShareConfig.
 */
package com.cytevan.activity;

import android.view.View;

import com.cytevan.util.ShareHelper;

class ImageShareClickListener implements View.OnClickListener {
	final PhotoImageActivity activity;

	ImageShareClickListener(PhotoImageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ShareHelper.getInstance().initShareConfig(activity);
	}
}
