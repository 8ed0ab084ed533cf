/*
 * Sends the logged-in user's uid and sales group id to the page under data, with error_code 0.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.view.ViewGroup;

import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;
import com.cytevan.core.support.utils.XLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户销售信息
 */
public class GetUserSalesInfoCallHandle implements CallHandle {
    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        // A user who is not logged in gets no reply at all, so a page waiting on the callback
        // hears nothing.
        if(UserDataUtil.getInstance().getLoginStatus()){
             JSONObject returnOjb = new JSONObject();
             try {
                 JSONObject dataObj = new JSONObject();
                 dataObj.put("uid",UserDataUtil.getInstance().getUserData().getUid());
                 dataObj.put("sales_group_id",UserDataUtil.getInstance().getUserData().getSalesGroupId());
                 returnOjb.put("error_code", 0);
                 returnOjb.put("data", dataObj);
                 if (xJsCallback != null){
                     xJsCallback.apply(returnOjb);
                 }
             } catch (JSONException | XJsCallback.JsCallbackException e) {
                 XLogUtil.log().e(e);
             }
        }
    }

    @Override
    public String tag() {
        return "getUserSalesInfo";
    }
}
