package com.cytevan.api.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cytevan.MJLApplication;
import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil;
import com.cytevan.core.support.Config;
import com.cytevan.util.CookieStore;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The legacy (v1) API. Each call names its API by a number; the request goes to
 * {@code <host>/api/<number>} with the parameters (their "method" picks the action) in the query.
 * The host is the app's API host setting (RetrofitUtil.BASE_URL, Config.API_HOST unless a run
 * saves another). Number 507 is not an API: it turns the parameters into the JSON text that the
 * upload APIs take as their single "data" form field.
 *
 * The session is a cookie: every request sends the stored "cookie" of CookieStore, and a
 * response that sets cookies (the sign-in APIs) replaces it.
 */
public class ApiClient {

    private static final String TAG = "ApiClient";
    /** The parameters as the JSON text of a "data" form field. */
    private static final int DATA = 507;
    private static final int TIMEOUT_MS = 20000;
    /** Cookies are the session cookie of CookieStore only, so the client keeps none itself. */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build();

    public static String buildUrl(Map<?, ?> params, int apiId) {
        if (apiId == DATA) {
            return params == null ? "{}" : new JSONObject(params).toString();
        }
        StringBuilder url = new StringBuilder(RetrofitUtil.BASE_URL).append("/api/").append(apiId);
        if (params != null && !params.isEmpty()) {
            url.append('?');
            boolean first = true;
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (!first) {
                    url.append('&');
                }
                first = false;
                url.append(encode(String.valueOf(entry.getKey()))).append('=')
                        .append(encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
            }
        }
        return url.toString();
    }

    /**
     * Runs the API on the calling thread (callers are worker threads): a POST of the form fields
     * when they are given, else a GET. Returns the response's JSON, or null when the request or
     * its JSON fails.
     */
    public static JSONObject requestJson(List<? extends NameValuePair> form, Map<?, ?> params, int apiId) {
        Request.Builder request = new Request.Builder().url(buildUrl(params, apiId));
        String cookie = CookieStore.get("cookie");
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        if (form != null) {
            FormBody.Builder body = new FormBody.Builder();
            for (NameValuePair pair : form) {
                body.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
            request.post(body.build());
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                Log.w(TAG, "api " + apiId + " answered HTTP " + response.code());
                return null;
            }
            keepSessionCookie(response.headers("Set-Cookie"));
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            Log.w(TAG, "api " + apiId + " failed", e);
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : Config.VERSION_NAME;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : Config.VERSION_CODE;
    }

    private static PackageInfo packageInfo() {
        Context context = MJLApplication.appContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The cookies a response sets, as one Cookie header value ("a=1; b=2"). */
    private static void keepSessionCookie(List<String> setCookies) {
        if (setCookies == null || setCookies.isEmpty()) {
            return;
        }
        StringBuilder cookie = new StringBuilder();
        for (String setCookie : setCookies) {
            String pair = setCookie.split(";", 2)[0].trim();
            if (pair.isEmpty()) {
                continue;
            }
            if (cookie.length() > 0) {
                cookie.append("; ");
            }
            cookie.append(pair);
        }
        if (cookie.length() > 0) {
            CookieStore.put("cookie", cookie.toString());
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
