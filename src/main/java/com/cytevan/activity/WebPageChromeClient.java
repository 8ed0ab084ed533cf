/*
 * Chrome client for WebActivity's WebView. It asks the user before giving a page location access
 * and logs JavaScript alerts. It also dismisses the loading dialog when progress reaches 100 and
 * sets the activity title from pageTitle or the page's own title.
 */
package com.cytevan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cytevan.util.LoadingDialogManager;

class WebPageChromeClient extends WebChromeClient {
	final WebActivity activity;

	WebPageChromeClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		// Each answer goes back through callback.invoke with retain set to false, so the choice is
		// not remembered and later requests prompt again.
		new AlertDialog.Builder(activity)
				.setMessage("是否允许 " + origin + " 获取您的位置?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.invoke(origin, false, false);
					}
				})
				.show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public boolean onJsAlert(WebView web, String url, String message, JsResult result) {
		Log.e("message", message);
		// The superclass result is returned, so default alert handling still applies; the message
		// is only logged in addition.
		return super.onJsAlert(web, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Only a value of exactly 100 dismisses the dialog; intermediate progress leaves it as it
		// is.
		if (newProgress == 100) {
			LoadingDialogManager.getInstance().dismiss2();
		}
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// A pageTitle set on the activity overrides the page's title. For example, with pageTitle
		// null, a page titled "Help" shows "Help".
		if(activity.pageTitle != null){
			activity.title.setText(activity.pageTitle);
		}else{
			activity.title.setText(title);
		}
	}
}
