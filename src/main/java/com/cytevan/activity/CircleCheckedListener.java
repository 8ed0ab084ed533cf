/*
 * Saves the check box state under the "circle" key in CookieStore. ShareUploadHandler later reads
 * that key to choose how a finished upload is shared.
 */
package com.cytevan.activity;

import android.widget.CompoundButton;

import com.cytevan.util.CookieStore;

/**
 * Check box click listener
 */
class CircleCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final PhotoShareActivity activity;

	CircleCheckedListener(PhotoShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CookieStore.putBoolean("circle", isChecked);
	}
}
