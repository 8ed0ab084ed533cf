/*
 * Returns the clipboard text to a page, gated by the same origin pattern and online setting as
 * GetAccessTokenCallHandle. The original URL is read from whichever web view type hosts the page.
 * A null URL, or one that does not fully match, ends the call with no reply. A logged-in user gets
 * error_code 0 with the text under data.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.cytevan.core.business_center.utils.OnlineConfigUtil;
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
        // As for getAccessToken, only pages from the whitelisted origins may read the clipboard.
        String webOriginUrl = "";
        if (webView instanceof WebView) {//兼容普通webView类型
            webOriginUrl = ((WebView) webView).getOriginalUrl();
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {//兼容x5webView类型
            webOriginUrl = ((com.tencent.smtt.sdk.WebView) webView).getOriginalUrl();
        }
        String patternStr = OnlineConfigUtil.getParams(webView.getContext(), "getaccesstoken_web_white_list",
                GetAccessTokenCallHandle.WEB_WHITE_LIST);
        // The pattern is checked once after both branches, and a null URL is refused before
        // matches is called on it.
        if (webOriginUrl == null || !webOriginUrl.matches(patternStr)) {
            return;
        }
        JSONObject returnOjb = new JSONObject();
        try {
            // A user who is not logged in still gets a reply, but it is an empty object with no
            // error_code.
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
