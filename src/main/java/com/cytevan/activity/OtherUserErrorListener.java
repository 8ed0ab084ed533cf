/*
 * Volley error callback for the other-user screen. It dismisses the loading dialog, ends the
 * list's pull state and logs the error message.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class OtherUserErrorListener implements Response.ErrorListener {
	final OtherUserActivity activity;
	private final int requestCode;

	OtherUserErrorListener(OtherUserActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		com.cytevan.util.LoadingDialogManager.getInstance().dismiss2();
		// Request code 1001 is a refresh, so the refresh header stops. Any other code is treated
		// as a load-more.
		if (requestCode == 1001) {
			activity.listView.stopRefresh();
		} else {
			activity.listView.stopLoadMore();
		}
		VolleyLog.e("Error: ", error.getMessage());
	}
}
