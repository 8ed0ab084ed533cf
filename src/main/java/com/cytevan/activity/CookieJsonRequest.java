/*
 * A Volley JSON object request for the home content screen that adds the stored cookie value to
 * each request it sends. With a null body, Volley sends it as a GET.
 */
package com.cytevan.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.util.CookieStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CookieJsonRequest extends JsonObjectRequest {
    final HomeContentActivity activity;
    CookieJsonRequest(HomeContentActivity activity, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns a new map rather than the base headers, so the request carries only the Cookie
        // header, and no headers at all when the store has no "cookie" entry.
        Map<String, String> headers = new HashMap<>();
        if (CookieStore.get("cookie") != null) {
            headers.put("Cookie", CookieStore.get("cookie"));
        }
        return headers;
    }
}
