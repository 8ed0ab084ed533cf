/*
 * Starts the login screen for a page and reports the outcome through the page's callback. Login
 * runs when the user is logged out, or in every case when the request has "force" set to true.
 * After launching LoginActivity, action registers an AppRoute callback. Its fail or success method
 * fills one shared result object and applies it, so the reply comes only after the login flow
 * reports back. When no login is needed, the page gets no reply.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.app.Activity;
import android.view.ViewGroup;

import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.route.AppRoute;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;
import com.cytevan.core.support.utils.XLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallHandle implements CallHandle {

    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, final XJsCallback xJsCallback) {
        // result is final so that both anonymous callbacks can write into it; one object serves
        // whichever outcome arrives.
        final JSONObject result = new JSONObject();
        boolean shouldLogin = !UserDataUtil.getInstance().getLoginStatus();
        try {
            // If getBoolean cannot read "force" as a boolean it throws, and the catch keeps the
            // value from the logged-in check.
            if (!jsonObject.isNull("force") && jsonObject.getBoolean("force"))
                shouldLogin = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!shouldLogin) return;
        LoginActivity.goActivity((Activity) webView.getContext(), 10);
        AppRoute.getInstance().setOnAppRouteCallBack(new AppRoute.OnAppRouteCallBack() {
            @Override
            public void fail(int errorCode, String errorMessage) {
                XLogUtil.log().i("web login:  fail  apply xJsCallback");
                XLogUtil.log().e("setOnAppRouteCallBack:fail");
                try {
                    result.put("error_code", errorCode);
                    result.put("error_description", errorMessage);
                    if (null != xJsCallback)
                        xJsCallback.apply(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (XJsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(int code) {
                XLogUtil.log().i("web login:  success  apply xJsCallback");
                XLogUtil.log().e("setOnAppRouteCallBack:success");
                try {
                    // success puts only error_code, set to the code passed in; no data or
                    // description is added.
                    result.put("error_code", code);
                    if (null != xJsCallback)
                        xJsCallback.apply(result);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (XJsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public String tag() {
        return "login";
    }


}
