/*
 * Callback for the Sina authorization started by SinaCheckedListener. Success stores sina as true.
 * An error unchecks the Sina box and stores false, so ShareUploadHandler will not take a Sina
 * path.
 */
package com.cytevan.activity;

import com.cytevan.util.CookieStore;
import com.cytevan.util.ShareHelper;

class SinaAuthListener implements ShareHelper.ShareCallback {
	final SinaCheckedListener parent;

	SinaAuthListener(SinaCheckedListener parent) {
		this.parent = parent;
	}

	@Override
	public void onError() {
		parent.activity.sinaCheckBox.setChecked(false);
		CookieStore.putBoolean("sina", false);
	}

	@Override
	public void onSuccess() {
		CookieStore.putBoolean("sina", true);
	}

	@Override
	public void onStart() {
	}

	// ShareHelper reports no cancel; nothing calls this.
	public void onCancel() {
		parent.activity.sinaCheckBox.setChecked(false);
		CookieStore.putBoolean("sina", false);
	}
}
