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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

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
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(buildUrl(params, apiId)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            String cookie = CookieStore.get("cookie");
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (form != null) {
                byte[] body = formBody(form).getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.w(TAG, "api " + apiId + " answered HTTP " + code);
                return null;
            }
            keepSessionCookie(connection.getHeaderFields().get("Set-Cookie"));
            return new JSONObject(read(connection.getInputStream()));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "api " + apiId + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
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

    private static String formBody(List<? extends NameValuePair> form) {
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : form) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(encode(pair.getName())).append('=')
                    .append(encode(pair.getValue() == null ? "" : pair.getValue()));
        }
        return body.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
