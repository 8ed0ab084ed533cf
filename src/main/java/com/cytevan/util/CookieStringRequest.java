package com.cytevan.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CookieStringRequest extends com.android.volley.toolbox.s {

	final UserManager manager;

	CookieStringRequest(UserManager manager, String url,
			JSONObject body, com.android.volley.r.b listener,
			com.android.volley.r.a_2 errorListener) {
		super(url, body, listener, errorListener);
		this.manager = manager;
	}

	/**
	 * Add (key,value) in HTTP headers.
	 */
	@Override
	public Map<String, String> j() throws com.android.volley.a_2 {
		Map<String, String> headers = new HashMap<String, String>();
		/*
		 * Set Cookie on the headers
		 */

		headers.put("Cookie", manager.getCookie());
		return headers;
	}
}
