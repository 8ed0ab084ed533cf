/*
 * On click, sends a clickTutorialEntranceAtTopicList statistics event with the current user's
 * identity as its userIdentity value, then opens PhotoTutorialActivity.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.view.View;

import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;

class SpecialActivityTutorialClickListener implements View.OnClickListener {
	
	final SpecialActivity activity;

	SpecialActivityTutorialClickListener(SpecialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The identity is appended to an empty string because the tracker takes text.
		StatisticsManager.getInstance().trackEvent("clickTutorialEntranceAtTopicList", "userIdentity",
				UserManager.getInstance().getUser().getIdentity() + "");
		Intent intent = new Intent(activity,
				PhotoTutorialActivity.class);
		activity.startActivity(intent);
	}

}
