package com.cytevan.activity;

import android.content.Intent;
import android.view.View;

/**
 * This class handles the scenario when a user clicks on the search button.
 * 
 */
class ChooseShopSearchClickListener implements View.OnClickListener {
	final ChooseShopActivity activity;

	ChooseShopSearchClickListener(ChooseShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ShopClaimSearchActivity.class);
		intent.putExtra("choose", true);
		// Opens the shop search in choose mode and waits for its result under request code 31.
		activity.startActivityForResult(intent, 31);
	}
}
