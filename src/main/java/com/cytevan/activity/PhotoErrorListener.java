/*
 * Volley error callback for photo requests that only writes the error message to the Volley log.
 * The screen stays as it was.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class PhotoErrorListener implements Response.ErrorListener {
	final PhotoActivity activity;

	PhotoErrorListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		VolleyLog.e("Error: ", error.getMessage());
	}
}
