/*
 * Volley JSON object request that sends the value stored under cookie in CookieStore as its Cookie
 * header; body, listener and error listener pass straight to JsonObjectRequest.
 */
package com.cytevan.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

class CookieRequest extends JsonObjectRequest {
    private final CollectManager manager;

    CookieRequest(CollectManager manager, String url, JSONObject jsonRequest, Response.Listener listener,
                  Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.manager = manager;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map on each call holds only this header, and is empty when no cookie is stored.
        HashMap<String, String> headers = new HashMap<String, String>();
        if (CookieStore.get("cookie") != null) {
            headers.put("Cookie", CookieStore.get("cookie"));
        }

        return headers;
    }

}
