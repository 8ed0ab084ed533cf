package com.cytevan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The "设置" button of the home screen's no-network dialog: opens the system's network settings.
 */
class NetworkSettingsListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	NetworkSettingsListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
