/*
 * Error callback for the shop page's claim or bind request: it hides the progress bar and logs the
 * message. Hiding the bar lets ShopContentLoadMoreListener accept the next claim action.
 */
package com.cytevan.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class ShopContentClaimErrorListener implements Response.ErrorListener {
	
	final ShopContentActivity activity;

	ShopContentClaimErrorListener(ShopContentActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.progressBar.setVisibility(View.GONE);
		VolleyLog.e(
				"Error: ", error.getMessage());
	}

}
