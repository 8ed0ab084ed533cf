/*
 * Logs the user out for a page. It posts the logout request, clears the local login through
 * UserDataUtil, and replies with error_code 0 and data "true".
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.view.ViewGroup;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutCallHandle implements CallHandle {
    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        // The reply below is built right after this call and does not depend on its result.
        UserApi.postLogout(BusinessApp.getInstance(), null);
        UserDataUtil.getInstance().loginOut();
       JSONObject returnObj = new JSONObject();
        try {
            returnObj.put("error_code",0);
            returnObj.put("error_description", "");
            // data is the string "true", not a JSON boolean.
            returnObj.put("data","true");
           if(xJsCallback!=null)
                xJsCallback.apply(returnObj);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XJsCallback.JsCallbackException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String tag() {
        return "logout";
    }
}
