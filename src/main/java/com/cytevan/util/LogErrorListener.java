/*
 * Volley error listener that only writes the error message to VolleyLog; no caller is told of the
 * failure.
 */
package com.cytevan.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class LogErrorListener implements Response.ErrorListener {
	private final CollectManager manager;

	LogErrorListener(CollectManager manager) {
		this.manager = manager;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		VolleyLog.e("Error: ", error.getMessage());
	}

}
