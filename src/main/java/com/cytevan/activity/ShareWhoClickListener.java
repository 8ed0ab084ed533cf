/*
 * Click handler on the share screen that logs a who-button event and opens ChoosePeopleActivity
 * for the chosen shop under request code 31.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cytevan.util.StatisticsManager;
import com.cytevan.util.ToastUtil;
import com.cytevan.util.UserManager;

class ShareWhoClickListener implements View.OnClickListener {
	final PhotoShareActivity activity;

	ShareWhoClickListener(PhotoShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		StatisticsManager.getInstance().trackEvent("clickWhoButtonAtSharePage", "userIdentity", UserManager.getInstance().getUser().getIdentity() + "");
		// A shop must be chosen first. With a null or empty shopIdValue only a reminder toast
		// shows, because the picker is given that id as "shopid".
		if (TextUtils.isEmpty(activity.shopIdValue)) {
			ToastUtil.show(activity, "您还没选择在哪做的呢", 1500);
		} else {
			Intent intent = new Intent(activity, ChoosePeopleActivity.class);
			intent.putExtra("shopid", activity.shopIdValue);
			activity.startActivityForResult(intent, 31);
		}
	}
}
