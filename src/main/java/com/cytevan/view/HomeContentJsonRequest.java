/*
 * Volley JSON-object request that HomeContentView uses to fetch share lists with the session
 * cookie attached. getHeaders returns a new map that holds only a Cookie header taken from
 * CookieStore key "cookie", or an empty map when nothing is stored.
 */
package com.cytevan.view;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.util.CookieStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class HomeContentJsonRequest extends JsonObjectRequest {
	final HomeContentView owner;
	
	HomeContentJsonRequest(HomeContentView homeView, String url,
			JSONObject json, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener){
		super(url, json, listener, errorListener);
		this.owner = homeView;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		if (CookieStore.get("cookie") != null)
			headers.put("Cookie", CookieStore.get("cookie"));
		return headers;
	}
}
