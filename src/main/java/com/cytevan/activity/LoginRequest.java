/*
 * JSON request for MyLoginActivity that supplies its own header map, carrying the stored session
 * cookie when there is one.
 */
package com.cytevan.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.util.CookieStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LoginRequest extends JsonObjectRequest {
    final MyLoginActivity activity;

    LoginRequest(MyLoginActivity activity, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call. When no cookie is stored, the request goes out with no
        // extra headers at all.
        HashMap<String, String> headers = new HashMap<>();
        if(CookieStore.get("cookie") != null) {
            headers.put("Cookie", CookieStore.get("cookie"));
        }

        return headers;
    }
}
