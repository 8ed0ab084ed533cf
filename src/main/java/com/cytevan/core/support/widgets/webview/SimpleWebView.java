package com.cytevan.core.support.widgets.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import okhttp3.Cookie;

/**
 * The app's plain WebView: JavaScript and DOM storage on, links open inside it, and the app's
 * session cookies handed over (initCookies) or wiped (cleanCookies). Subclasses take the host
 * activity's results and its end.
 */
public class SimpleWebView extends WebView implements WebViewInterface {

    public SimpleWebView(Context context) {
        super(context);
    }

    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initDefaultSettings(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setWebViewClient(new WebViewClient());
    }

    /** Hands the app's session cookies (those of its HTTP client) to the web view. */
    public void initCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : com.cytevan.core.support.network.CookieManager.getInstance().getCookie()) {
            String scheme = cookie.secure() ? "https://" : "http://";
            cookieManager.setCookie(scheme + cookie.domain() + cookie.path(), cookie.toString());
        }
        cookieManager.flush();
    }

    /** Wipes the web view's cookies (after a log-out). */
    public void cleanCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        destroy();
    }
}
