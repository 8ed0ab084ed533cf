/*
 * Error callback for the special-topics list request. It dismisses the loading dialog, stops the
 * pull-to-refresh for requestCode 1001 or the load-more for any other code, and logs the message.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.cytevan.util.LoadingDialogManager;

class SpecialActivityErrorListener implements Response.ErrorListener {
	
	final SpecialActivity activity;
	
	private final int requestCode;

	SpecialActivityErrorListener(SpecialActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}
		
	@Override
	public void onErrorResponse(VolleyError error) {
		LoadingDialogManager.getInstance().dismiss2();
		// Only the indicator that the request started is ended; the other is left alone.
		if (requestCode == 1001) {
			activity.topicList.stopRefresh();
		} else {
			activity.topicList.stopLoadMore();
		}
		VolleyLog.e(
				"Error: ", error.getMessage());
	}

}
