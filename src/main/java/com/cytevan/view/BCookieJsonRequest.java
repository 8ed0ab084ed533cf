/*
 * Builds a Volley JSON-object request for NearbyShopView whose only header is the stored session
 * cookie. getHeaders reads CookieStore key "cookie" and sends it as Cookie, and when no value is
 * stored it returns an empty map. The owner field is kept but not read here.
 */
package com.cytevan.view;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.util.CookieStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class BCookieJsonRequest extends JsonObjectRequest {
	final NearbyShopView owner;

	BCookieJsonRequest(NearbyShopView shopView, String url, JSONObject jsonObject, Response.Listener listener, Response.ErrorListener errorListener) {
		super(url, jsonObject, listener, errorListener);
		owner = shopView;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		if (CookieStore.get("cookie") != null)
			headers.put("Cookie", CookieStore.get("cookie"));
		return headers;
	}
}
