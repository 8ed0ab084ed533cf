/*
 * Error callback for the shop page's paged data requests. It dismisses the loading dialog, ends
 * the list's refresh when requestCode is 1001 or its load-more otherwise, and logs the message.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.cytevan.util.LoadingDialogManager;

class ShopContentDataErrorListener implements Response.ErrorListener {
	
	final ShopContentActivity activity;
	
	private final int requestCode;

	ShopContentDataErrorListener(ShopContentActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LoadingDialogManager.getInstance().dismiss2();

		// 1001 marks a first-page refresh, the same code ShopContentDataListener checks.
		if (requestCode == 1001) {
			activity.scrollListView.stopRefresh();
		} else {
			activity.scrollListView.stopLoadMore();
		}
		VolleyLog.e(
				"Error: ", error.getMessage());
	}

}
