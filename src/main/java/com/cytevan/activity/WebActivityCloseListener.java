/*
 * Close button that finishes WebActivity at once, whatever the WebView's back history holds.
 */
package com.cytevan.activity;

import android.view.View;

class WebActivityCloseListener implements View.OnClickListener {
	final WebActivity activity;

	WebActivityCloseListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
