/*
 * A Volley JSON request that attaches the stored session cookie as a Cookie header. URL, body and
 * callbacks pass straight to JsonObjectRequest, which sends a GET when jsonRequest is null and a
 * POST otherwise.
 */
package com.cytevan.view;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.util.CookieStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
         * Volley请求处理,在请求头中附带Cookie提交给服务器
         *
         */
        class CookieJsonRequest extends JsonObjectRequest {
            final NoticeView fragment;

            CookieJsonRequest(NoticeView fragment, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
                super(url, jsonRequest, listener, errorListener);
                this.fragment=fragment;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A fresh map replaces Volley's default headers on each call. When CookieStore has
                // no "cookie" entry, the request goes out with no extra headers.
                Map<String, String> headers = new HashMap<String, String>();
                if (CookieStore.get("cookie") != null) {
                    headers.put("Cookie", CookieStore.get("cookie"));
                }
                return headers;
            }
        }
