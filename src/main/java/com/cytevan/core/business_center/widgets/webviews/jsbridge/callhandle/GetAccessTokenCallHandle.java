/*
 * Gives a page the signed-in user's access token and its expiry, but only when the page's original
 * URL fully matches an origin pattern. The pattern comes from the online setting
 * "getaccesstoken_web_white_list", with WEB_WHITE_LIST as the default, and GetClipBoardCallHandle
 * reuses both. A logged-in user gets error_code 0 and a data object. Otherwise the reply is
 * error_code 10001 with a message. The reply is sent through the page's XJsCallback when one is
 * given.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;
import com.cytevan.core.support.utils.XLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAccessTokenCallHandle implements CallHandle {
    /** The origins whose pages may read the token, unless the online setting gives others. */
    static final String WEB_WHITE_LIST =
            "^https?:\\/\\/([a-zA-Z0-9.-]+\\.)?(meijialove\\.com|mli\\.so|meijiabang\\.cn|mooyoo\\.com\\.cn)(:\\d+)?\\/.*";

    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        //检测当前请求的作者是否为认可的<当前设置为meijialove的域名下发起的请求允许获取>
        String webOriginUrl = "";
        if (webView instanceof WebView) {//兼容普通webView类型
            webOriginUrl = ((WebView) webView).getOriginalUrl();
            String patternStr = OnlineConfigUtil.getParams(webView.getContext(), "getaccesstoken_web_white_list", WEB_WHITE_LIST);
            // matches requires the whole URL to fit the pattern. With the default pattern the URL
            // needs http or https, an optional subdomain, one of the listed hosts, an optional
            // port and then a slash, so a bare host with no trailing slash is refused.
            if (!webOriginUrl.matches(patternStr)) {
                return;
            }

        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {//兼容x5webView类型
            webOriginUrl = ((com.tencent.smtt.sdk.WebView) webView).getOriginalUrl();
            String patternStr = OnlineConfigUtil.getParams(webView.getContext(), "getaccesstoken_web_white_list", WEB_WHITE_LIST);
            if (!webOriginUrl.matches(patternStr)) {
                return;
            }
        }
        XLogUtil.log().e("getAccessToken:" + jsonObject.toString());
        JSONObject returnOjb = new JSONObject();
        try {
            if (UserDataUtil.getInstance().getLoginStatus()) {
                JSONObject dataObj = new JSONObject();
                dataObj.put("access_token", UserDataUtil.getInstance().getUserData().getAccess_token());
                dataObj.put("expired_date", UserDataUtil.getInstance().getUserData().getExpired_date());
                returnOjb.put("error_code", 0);
                returnOjb.put("data", dataObj);
            } else {
                // 10001 marks the not-logged-in case, and the page then gets no data key.
                returnOjb.put("error_code", 10001);//未登录
                returnOjb.put("error_description", "您还没有登陆，请先登陆");
            }
            // Without a callback the lookup still runs, but nothing is sent back.
            if (xJsCallback != null) {
                xJsCallback.apply(returnOjb);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XJsCallback.JsCallbackException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String tag() {
        return "getAccessToken";
    }
}
