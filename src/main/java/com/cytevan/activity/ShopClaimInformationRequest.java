/*
 * JSON request for the claim-information screen that adds a Cookie header when CookieStore holds a
 * "cookie" value.
 */
package com.cytevan.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.util.CookieStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ShopClaimInformationRequest extends JsonObjectRequest {
	
	final ShopClaimInformationActivity activity;
	
	ShopClaimInformationRequest(ShopClaimInformationActivity activity,
			String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {

		// A new map is built on each call and holds at most the Cookie entry. With no stored
		// cookie it is returned empty, so no header is added.
		Map<String, String> headers = new HashMap<String, String>();
		if (CookieStore.getValue("cookie") != null)
			headers.put("Cookie", CookieStore.getValue("cookie"));
		return headers;
	}
	
}
