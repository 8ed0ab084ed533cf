/*
 * Dialog button listener for HomeActivity with an empty onClick, so a press has only the dialog's
 * own effect.
 */
package com.cytevan.activity;

import android.content.DialogInterface;

class HomeDialogClickListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	HomeDialogClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
