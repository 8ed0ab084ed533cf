/*
 * Back button for WebActivity. It steps back in the WebView history while there is one and
 * finishes the activity only when none is left.
 */
package com.cytevan.activity;

import android.view.View;

class WebActivityBackListener implements View.OnClickListener {
	final WebActivity activity;

	WebActivityBackListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
