package com.cytevan.activity;

import android.view.View;

/**
 * This class closes the activity when clicked on.
 *
 */
class ChooseShopCloseListener implements View.OnClickListener {
	final ChooseShopActivity activity;

	ChooseShopCloseListener(ChooseShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the screen without setting any result.
		activity.finish();
	}
}
