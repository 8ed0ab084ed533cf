package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.view.ViewGroup;

import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5：读取剪切板
 */
public class GetClipBoardCallHandle implements CallHandle {
    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        JSONObject returnOjb = new JSONObject();
        try {
            if (UserDataUtil.getInstance().getLoginStatus()) {
                returnOjb.put("error_code", 0);
                returnOjb.put("data", Util.getClipBoard());
            }
            if (xJsCallback != null) {
                xJsCallback.apply(returnOjb);
            }
        } catch (JSONException | XJsCallback.JsCallbackException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String tag() {
        return "getClipBoard";
    }
}
