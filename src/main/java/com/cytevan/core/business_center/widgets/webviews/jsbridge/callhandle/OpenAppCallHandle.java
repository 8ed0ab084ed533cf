/*
 * Launches another installed app for a page. Only one "type" value is acted on. Any other value,
 * or a missing type, does nothing, and no reply is sent.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.app.Activity;
import android.view.ViewGroup;

import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;

import org.json.JSONObject;

public class OpenAppCallHandle implements CallHandle{
    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        if(!jsonObject.isNull("type")){
           String type =  jsonObject.optString("type");
            // The activity is looked up from the view; if the result is null, both the launch and
            // the toast are skipped.
            Activity activity =  XViewUtil.getViewActivity(webView);
            if(type.equals("WeChat")) {
                if (activity != null){
                    // When the app is not installed, a toast asks the user to install it instead.
                    if(XUtil.isWeixinAvilible(activity)){
                        XUtil.launchWechat(activity);
                    }else {
                        XToastUtil.showToast("请安装微信客户端");
                    }
                }
            }
        }

    }

    @Override
    public String tag() {
        return "openApp";
    }
}
