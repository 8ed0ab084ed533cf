/*
 * Sends Volley JSON requests that carry the stored session cookie. UserManager builds one for the
 * user-info call, and getHeaders reads the cookie from that manager each time the headers are
 * built.
 */
package com.cytevan.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CookieStringRequest extends com.android.volley.toolbox.JsonObjectRequest {

	final UserManager manager;

	CookieStringRequest(UserManager manager, String url,
			JSONObject body, com.android.volley.Response.Listener listener,
			com.android.volley.Response.ErrorListener errorListener) {
		super(url, body, listener, errorListener);
		this.manager = manager;
	}

	/**
	 * Add (key,value) in HTTP headers.
	 */
	@Override
	public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
		// A new map is returned on every call, so the request sends only this Cookie header. When
		// no cookie is stored, its value is the empty string that getCookie returns.
		Map<String, String> headers = new HashMap<String, String>();
		/*
		 * Set Cookie on the headers
		 */

		headers.put("Cookie", manager.getCookie());
		return headers;
	}
}
