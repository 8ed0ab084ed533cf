/*
 * Static handlers for the Tencent X5 WebView bridge. Each callHandler overload forwards the view,
 * a command name, an optional JSONObject of parameters and an optional XJsCallback to the
 * inherited initCallHandele. Overloads taking a String parse it into a JSONObject first. A parse
 * error is printed and replaced by null, so the command still runs. videoPlay instead routes
 * straight to the app's video screen.
 */
package com.cytevan.core.business_center.widgets.webviews.x5webview.util;

import android.app.Activity;

import com.cytevan.core.business_center.route.AppRoute;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.HostJsScope;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;
import com.cytevan.core.support.utils.XLogUtil;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class X5WebViewHostJsScope extends HostJsScope {

    public static void callHandler(WebView view, String command) {
        XLogUtil.log().e("title:" + command);
        X5WebViewHostJsScope.initCallHandele(view, command, null, null);
    }

    public static void videoPlay(WebView view, String url) {
        XLogUtil.log().e("" + url);
        // Nothing happens for a null url. view.getContext() is cast to Activity, so the view must
        // be hosted by one.
        if (url != null) {
            AppRoute.openVideo((Activity) view.getContext(), url);
        }
    }

    /**
     * 多个参数的h5调用原生方法
     */
    public static void callHandler(WebView view, String command, String parameterJSONStr) {
        XLogUtil.log().e("title:" + command);
        XLogUtil.log().e("content:" + parameterJSONStr);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(parameterJSONStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        X5WebViewHostJsScope.initCallHandele(view, command, jsonObject, null);
    }

    public static void callHandler(WebView view, String command, JSONObject parameterJSONStr) {
        XLogUtil.log().e("title:" + command);
        XLogUtil.log().e("content:" + parameterJSONStr);
        // The JSONObject is handed on as given, with no parsing step and no callback.
        X5WebViewHostJsScope.initCallHandele(view, command, parameterJSONStr, null);
    }

    /**
     * 多个参数的h5调用原生方法
     */
    public static void callHandler(WebView view, String command, String parameterJSONStr, XJsCallback jsCallback) {
        // Only a fixed marker is logged here; the command and the raw parameter text are not.
        XLogUtil.log().e("callHandler:");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(parameterJSONStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        X5WebViewHostJsScope.initCallHandele(view, command, jsonObject, jsCallback);
    }

    /**
     * 多个参数的h5调用原生方法
     */
    public static void callHandler(WebView view, String command, JSONObject parameterJSONObject, XJsCallback jsCallback) {
        X5WebViewHostJsScope.initCallHandele(view, command, parameterJSONObject, jsCallback);
    }


    /**
     * h5调用原生方法
     */
    public static void callHandler(WebView view, String command, XJsCallback jsCallback) {
        // Parameters are passed as null, so only the command name and the callback carry
        // information.
        X5WebViewHostJsScope.initCallHandele(view, command, null, jsCallback);
    }

}
