/*
 * A Volley JSON object request that sends the value stored in CookieStore under "cookie" as its
 * Cookie header. The URL, body and listeners pass straight to the superclass.
 */
package com.cytevan.view;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.util.CookieStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CookieRequest extends JsonObjectRequest {
	
	CookieRequest(SystemView owner, String url, JSONObject requestBody,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(url, requestBody, listener, errorListener);
		this.owner = owner;
	}
	final SystemView owner;
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		HashMap<String, String> headers = new HashMap<String, String>();
		// A new map is built on each call. When no cookie is stored, the request goes out with an
		// empty header map and no Cookie header at all.
		if (CookieStore.get("cookie") != null) {
			headers.put("Cookie", CookieStore.get("cookie"));
		}
		return headers;
	}
}
