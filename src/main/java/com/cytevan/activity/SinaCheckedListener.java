/*
 * Stores the Sina check box state under the "sina" key. When the box is checked but the Sina
 * platform is not installed, it starts Sina authorization with a SinaAuthListener, which unchecks
 * the box if authorization fails.
 */
package com.cytevan.activity;

import android.widget.CompoundButton;

import com.cytevan.util.CookieStore;
import com.cytevan.util.ShareHelper;

class SinaCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final PhotoShareActivity activity;

	SinaCheckedListener(PhotoShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CookieStore.putBoolean("sina", isChecked);
		if (isChecked && !ShareHelper.getInstance().isPlatformInstalled(activity, ShareHelper.sinaPlatform)) {
			ShareHelper.getInstance().authorize(activity, ShareHelper.sinaPlatform, new SinaAuthListener(this));
		}
	}
}
