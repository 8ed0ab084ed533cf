/*
 * Tells the page whether the app may show push notifications. data carries
 * XPermissionUtil.checkPushPermission for the view's context, together with error_code 0 and an
 * empty description.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.view.ViewGroup;

import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XPermissionUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushCallHandle implements CallHandle {
    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        // The request is logged, but its contents do not change the reply.
        XLogUtil.log().e("openedPushNotification="+jsonObject.toString());
        JSONObject returnObj = new JSONObject();
        try {
            returnObj.put("error_code", 0);
            returnObj.put("error_description", "");
            returnObj.put("data", XPermissionUtil.checkPushPermission(webView.getContext()));
            // Without a callback the check still runs, but nothing is returned.
            if (xJsCallback != null) {
                xJsCallback.apply(returnObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XJsCallback.JsCallbackException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String tag() {
        return "openedPushNotification";
    }
}
