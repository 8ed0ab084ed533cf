/*
 * Click handler that flips the bottom bar between VISIBLE and GONE. A bar that is INVISIBLE counts
 * as hidden and becomes VISIBLE.
 */
package com.cytevan.activity;

import android.view.View;

class ImageToggleClickListener implements View.OnClickListener {
	final PhotoImageActivity activity;

	ImageToggleClickListener(PhotoImageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.bottomLayout.getVisibility() == View.VISIBLE) {
			activity.bottomLayout.setVisibility(View.GONE);
		} else {
			activity.bottomLayout.setVisibility(View.VISIBLE);
		}
	}
}
