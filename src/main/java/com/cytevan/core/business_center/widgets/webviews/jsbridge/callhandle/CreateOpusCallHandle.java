/*
 * Answers "clickCreateOpus" by opening TakePhotosUtil's choose menu on the host Activity. Nothing
 * is read from the request and no reply is sent.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;

import org.json.JSONObject;

public class CreateOpusCallHandle implements CallHandle {
    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        Context context = webView.getContext();
        // Any other kind of context makes the call a silent no-op, because the menu is shown on an
        // Activity.
        if(context instanceof Activity) {
            TakePhotosUtil.showChooseMenu((Activity) context, 0, 1);
        }
    }

    @Override
    public String tag() {
        return "clickCreateOpus";
    }
}
