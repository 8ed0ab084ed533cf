/*
 * Lets a page ask the app to open one of its own screens: the "app_route" value is handed to
 * RouteProxy together with the web view's host Activity, and no reply is sent.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.app.Activity;
import android.view.ViewGroup;

import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;

import org.json.JSONObject;

public class AppRouteCallHandle implements CallHandle {

    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        // isNull is true both for a missing key and for a JSON null, so either case does nothing.
        if (!jsonObject.isNull("app_route")) {
            RouteProxy.goActivity((Activity) webView.getContext(), jsonObject.optString("app_route"));
        }
    }

    @Override
    public String tag() {
        return "appRoute";
    }

}
