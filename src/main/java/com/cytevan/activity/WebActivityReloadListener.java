/*
 * Reload button that makes WebActivity's WebView load its current page again.
 */
package com.cytevan.activity;

import android.view.View;

class WebActivityReloadListener implements View.OnClickListener {
	final WebActivity activity;

	WebActivityReloadListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
