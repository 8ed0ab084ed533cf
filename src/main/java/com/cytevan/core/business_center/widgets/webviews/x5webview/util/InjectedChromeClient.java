/*
 * A Chrome client for the Tencent X5 WebView that turns JavaScript prompt() calls into native
 * calls and re-injects the bridge script on each page load. onProgressChanged loads the preload
 * script once progress passes 25. onJsPrompt hands each prompt message to the same XJsCallJava,
 * whose returned string becomes the prompt's result.
 */
package com.cytevan.core.business_center.widgets.webviews.x5webview.util;

import android.annotation.SuppressLint;
import android.util.Log;

import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallJava;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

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
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // Alerts are confirmed at once and reported as handled, so no dialog is shown.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        // Returning true marks the prompt as handled, so the page receives the bridge result
        // instead of user input.
        result.confirm(jsCallJava.call(webView, message));
        return true;
    }

    // 注入js函数监听
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Example: progress 10 clears the flag, 30 injects the script, 80 skips it because the
        // flag is set, and the next page's early 10 clears the flag again.
        if (newProgress <= 25) {
            // 进度较低时重置注入标记, 之后再次注入
            interfaceInjected = false;
        } else {
            if (!interfaceInjected) {
                view.loadUrl(jsCallJava.getPreloadInterfaceJS());
                interfaceInjected = true;
                Log.d(tag, " inject js interface completely on progress " + newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }

}
