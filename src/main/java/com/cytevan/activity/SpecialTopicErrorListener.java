/*
 * Volley error callback for the topic load. Like the success listener, it stops the refresh
 * indicator on img_txt_list, then logs the error message.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class SpecialTopicErrorListener implements Response.ErrorListener {
	final SpecialTopicActivity activity;

	SpecialTopicErrorListener(SpecialTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.img_txt_list.stopRefresh();
		VolleyLog.e("Error: ", error.getMessage());
	}
}
