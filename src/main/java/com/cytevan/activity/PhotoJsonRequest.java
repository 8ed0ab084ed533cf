/*
 * A Volley JSON object request for the photo screen that sends the CookieStore session cookie as
 * its Cookie header. The request uses POST when jsonRequest is non-null and GET otherwise.
 */
package com.cytevan.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.util.CookieStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PhotoJsonRequest extends JsonObjectRequest {
	final PhotoActivity activity;

	PhotoJsonRequest(PhotoActivity activity, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<>();
		if (CookieStore.getString("cookie") != null) {
			headers.put("Cookie", CookieStore.getString("cookie"));
		}
		return headers;
	}
}
