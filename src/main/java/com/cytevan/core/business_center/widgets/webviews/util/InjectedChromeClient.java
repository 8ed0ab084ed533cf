package com.cytevan.core.business_center.widgets.webviews.util;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallJava;

/**
 * Chrome client of the system web views that carry the page bridge: it injects the bridge object
 * once a page has loaded past a quarter, and answers the bridge's prompt() calls through XJsCallJava.
 * The system-web-view twin of x5webview.util.InjectedChromeClient.
 */
public class InjectedChromeClient extends WebChromeClient {

    private final String tag = "InjectedChromeClient";
    private XJsCallJava<WebView> jsCallJava;
    private boolean interfaceInjected;

    public InjectedChromeClient(XJsCallJava jsCallJava) {
        this.jsCallJava = jsCallJava;
    }

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        jsCallJava = new XJsCallJava<>(injectedName, injectedCls);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("console", String.format("[%s] %s(%s:%d)",
                consoleMessage.messageLevel(), consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber()));
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.confirm(jsCallJava.call(view, message));
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= 25) {
            // a new page starts: inject again once it has loaded further
            interfaceInjected = false;
        } else if (!interfaceInjected) {
            view.loadUrl(jsCallJava.getPreloadInterfaceJS());
            interfaceInjected = true;
            Log.d(tag, " inject js interface completely on progress " + newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
