/*
 * Volley error callback for the people request that only logs the error message; the list and the
 * empty-state text are left as they were.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class ChoosePeopleErrorListener implements Response.ErrorListener {
	final ChoosePeopleActivity activity;

	ChoosePeopleErrorListener(ChoosePeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		VolleyLog.e("Error: ", error.getMessage());
	}
}
