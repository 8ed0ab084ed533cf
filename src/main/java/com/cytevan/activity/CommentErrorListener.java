/*
 * Volley error callback for comment requests. It hides the submit progress indicator and logs the
 * error message, without the failure toast that CommentHandler shows.
 */
package com.cytevan.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class CommentErrorListener implements Response.ErrorListener {
	final CommentActivity activity;

	CommentErrorListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.submitProgress.setVisibility(View.GONE);
		VolleyLog.e("Error: ", error.getMessage());
	}
}
