/*
 * A Volley JSON object request for the tutorial screen that differs only in its headers: each
 * request sends the stored cookie when one exists.
 */
package com.cytevan.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.util.CookieStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PhotoTutorialJsonRequest extends JsonObjectRequest {

    final PhotoTutorialActivity activity;

    PhotoTutorialJsonRequest(PhotoTutorialActivity activity, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener){
        super(url, jsonRequest, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        // A new map is built on every call; with no stored cookie it stays empty, so no Cookie
        // header is sent.
        HashMap<String, String> headers = new HashMap<String, String>();

        if (CookieStore.getValue("cookie") != null)
            headers.put("Cookie", CookieStore.getValue("cookie"));

        return headers;
    }
}
