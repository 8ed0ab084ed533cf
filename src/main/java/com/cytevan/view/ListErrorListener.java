/*
 * Ends the list's loading indicator when a Volley request fails. A refreshType of 1001 stops the
 * pull-to-refresh header, any other value stops load-more, and the error message is written to the
 * Volley log.
 */
package com.cytevan.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class ListErrorListener implements Response.ErrorListener {
	final SystemView owner;
	private final int refreshType;

	ListErrorListener(SystemView owner, int refreshType) {
		this.owner = owner;
		this.refreshType = refreshType;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (refreshType == 1001)
			owner.listView.stopRefresh();
		else {
			owner.listView.stopLoadMore();
		}
		VolleyLog.e("Error: ", error.getMessage());
	}
}
