package com.cytevan.core.business_center.widgets.webviews.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A JavaScript function that a page passed to the bridge. apply() calls it back in the page with
 * the given arguments, through the bridge object that XJsCallJava injected. The page forgets the
 * function once it has been called.
 */
public class XJsCallback {

    private final WeakReference<ViewGroup> webViewRef;
    private final String injectedName;
    private final int index;

    public XJsCallback(ViewGroup webView, String injectedName, int index) {
        this.webViewRef = new WeakReference<>(webView);
        this.injectedName = injectedName;
        this.index = index;
    }

    /**
     * Calls the page's function with args: strings as JS strings, JSONObject/JSONArray as JS objects,
     * numbers and booleans as they are. Runs on the main thread.
     *
     * @throws JsCallbackException when the web view of the page is gone
     */
    public void apply(Object... args) throws JsCallbackException {
        final ViewGroup webView = webViewRef.get();
        if (webView == null) {
            throw new JsCallbackException("The web view of callback " + index + " is gone");
        }
        StringBuilder js = new StringBuilder("javascript:")
                .append(injectedName).append(".callback(").append(index);
        if (args != null) {
            for (Object arg : args) {
                js.append(',').append(toJs(arg));
            }
        }
        js.append(");");
        final String url = js.toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            load(webView, url);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    load(webView, url);
                }
            });
        }
    }

    private static String toJs(Object arg) {
        if (arg == null) {
            return "null";
        }
        if (arg instanceof JSONObject || arg instanceof JSONArray || arg instanceof Number || arg instanceof Boolean) {
            return arg.toString();
        }
        return JSONObject.quote(arg.toString());
    }

    private static void load(ViewGroup webView, String url) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) webView).loadUrl(url);
        }
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String message) {
            super(message);
        }
    }
}
