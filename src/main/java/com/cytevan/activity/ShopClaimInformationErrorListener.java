/*
 * Volley error callback for the claim-information submit: it re-enables the submit button so
 * another attempt can be made, and logs the error message.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class ShopClaimInformationErrorListener implements Response.ErrorListener {
	
	final ShopClaimInformationActivity activity;

	ShopClaimInformationErrorListener(ShopClaimInformationActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.submitButton.setEnabled(true);
		VolleyLog.e(
				"Error: ", error.getMessage());
	}

}
