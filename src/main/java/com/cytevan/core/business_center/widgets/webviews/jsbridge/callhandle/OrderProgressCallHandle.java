/*
 * Opens the order progress screen through ActivityRouter, passing orderId, packageId (as "id") and
 * type from the request.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.cytevan.core.business_center.widgets.webviews.X5WebView;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;
import com.cytevan.router.router.ActivityRouter;

import org.json.JSONObject;

public class OrderProgressCallHandle implements CallHandle {
    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        // The page's callback is stored in the static X5WebView.callback before anything else, so
        // other code can answer the page later. Each call overwrites it, and it is set even when
        // no screen opens.
        X5WebView.callback = xJsCallback;
        String orderId = jsonObject.optString("orderId");
        String packageId = jsonObject.optString("packageId");
        // A missing type gives 0, and missing ids give empty strings.
        Integer type = jsonObject.optInt("type", 0);
        Context context = webView.getContext();
        if(context instanceof Activity){
            ActivityRouter.getInstance().getRoute("lorroro://order_progress")
                    .withParams("orderId", orderId)
                    .withParams("id", packageId)
                    .withParams("type", type)
                    .withOpenMethodStart((Activity) context)
                    .open();
        }
    }

    @Override
    public String tag() {
        return "orderProgress";
    }
}
