/*
 * A Volley JSON request that sends the stored cookie, used by DrivenInfoTask for the driven_info
 * call. With a null body, this four-argument JsonObjectRequest constructor issues a GET.
 */
package com.cytevan.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.util.CookieStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CookieRequest extends JsonObjectRequest {

    final DrivenInfoTask task;

    CookieRequest(DrivenInfoTask task, String url, JSONObject jsonObject, Response.Listener<JSONObject> jsonObjectListener, Response.ErrorListener errorListener) {
        super(url, jsonObject, jsonObjectListener, errorListener);
        this.task = task;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call. When no cookie is stored, the request goes out without
        // a Cookie header.
        Map<String, String> headers = new HashMap<String, String>();

        if(CookieStore.get("cookie") != null){
            headers.put("Cookie", CookieStore.get("cookie"));
        }
        return headers;
    }
}
