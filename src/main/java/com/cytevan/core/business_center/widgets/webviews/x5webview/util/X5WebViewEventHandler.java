/*
 * Forwards each of the seven scroll and touch callbacks that the X5 core reports through
 * ProxyWebViewClientExtension to the matching tbs_ method of the one X5WebView given at
 * construction. The core's view is passed along, and any boolean answer is returned unchanged, so
 * the web view alone decides how each event is handled.
 */
package com.cytevan.core.business_center.widgets.webviews.x5webview.util;

import android.view.MotionEvent;
import android.view.View;

import com.cytevan.core.business_center.widgets.webviews.X5WebView;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/**
 * Hands the scroll and touch events of the X5 core view back to the X5WebView that holds it
 * (its tbs_* methods), so the web view handles them like its own.
 */
public class X5WebViewEventHandler extends ProxyWebViewClientExtension {

    /**
     * A strong, fixed reference: this handler keeps the web view reachable for as long as the
     * handler itself is held.
     */
    private final X5WebView webView;

    public X5WebViewEventHandler(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void computeScroll(View view) {
        webView.tbs_computeScroll(view);
    }

    /**
     * Whatever the web view returns here is passed straight back as the consumed flag, with no
     * handling of its own.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return webView.tbs_dispatchTouchEvent(event, view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return webView.tbs_onInterceptTouchEvent(event, view);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        webView.tbs_onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop, View view) {
        webView.tbs_onScrollChanged(left, top, oldLeft, oldTop, view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        return webView.tbs_onTouchEvent(event, view);
    }

    /**
     * All ten scroll and bound values, plus the core view, are passed through in the same order
     * they arrive.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return webView.tbs_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent, view);
    }
}
