package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.r;
import com.android.volley.w;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for Volley's JsonObjectRequest under the name the legacy code's obfuscated build of
 * Volley calls: hands on to Volley's JsonObjectRequest; j() = getHeaders, a(tag) = setTag.
 */
public class s extends JsonObjectRequest {

    public s(String url, JSONObject jsonRequest, final r.b<JSONObject> listener, final r.a_2 errorListener) {
        super(url, jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.a(response);
            }
        }, errorListener == null ? null : new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new w(error));
            }
        });
    }

    /** setTag */
    public s a(Object tag) {
        setTag(tag);
        return this;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        return j();
    }

    public Map<String, String> j() throws com.android.volley.a_2 {
        try {
            return super.getHeaders();
        } catch (AuthFailureError e) {
            throw (com.android.volley.a_2) new com.android.volley.a_2().initCause(e);
        }
    }
}
