/*
 * Volley JSON request for SpecialTopicActivity that adds the stored session cookie to its headers.
 * Volley's four-argument constructor treats the string named method as the URL. It sends GET with
 * a null jsonRequest and POST otherwise.
 */
package com.cytevan.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.util.CookieStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SpecialTopicCookieRequest extends JsonObjectRequest {
	final SpecialTopicActivity activity;

	SpecialTopicCookieRequest(SpecialTopicActivity activity, String method, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, jsonRequest, listener, errorListener);
		this.activity = activity;
	}
	
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
    	// Without a stored cookie an empty map is returned, so the request carries no Cookie
    	// header.
    	if(CookieStore.get("cookie")==null){
    		return headers;
    	}else{
    		headers.put("Cookie", CookieStore.get("cookie"));
    		return headers;
    	}
    }

}
