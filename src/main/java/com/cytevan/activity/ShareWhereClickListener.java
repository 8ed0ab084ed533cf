/*
 * Click handler on the share screen that logs a where-button event with the user's identity. It
 * then opens ChooseShopActivity for a result under request code 30.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.view.View;

import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;

class ShareWhereClickListener implements View.OnClickListener {
	final PhotoShareActivity activity;

	ShareWhereClickListener(PhotoShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		StatisticsManager.getInstance().trackEvent("clickWhereButtonAtSharePage", "userIdentity", UserManager.getInstance().getUser().getIdentity() + "");
		Intent intent = new Intent(activity, ChooseShopActivity.class);
		activity.startActivityForResult(intent, 30);
	}
}
