/*
 * Finishes the Activity hosting the web view when the page calls "closeWindow". The request and
 * the callback are ignored, so the page gets no reply.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.app.Activity;
import android.view.ViewGroup;

import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;

import org.json.JSONObject;

public class CloseWindowCallHandle implements CallHandle {
    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        ((Activity)webView.getContext()).finish();
    }

    @Override
    public String tag() {
        return "closeWindow";
    }
}
