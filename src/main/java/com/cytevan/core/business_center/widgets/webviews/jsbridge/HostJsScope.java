/*
 * Keeps one process-wide table from command name to CallHandle, filled once in the static
 * initializer, and dispatches page commands through initCallHandele. The subclass scopes call
 * initCallHandele from their bridge entry points with the web view, the command, the parameters
 * and the callback. Each handle is a single instance shared by every web view that goes through
 * this class.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge;

import android.view.ViewGroup;

import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.AppRouteCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.CloseWindowCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.CreateOpusCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.GetAccessTokenCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.GetClipBoardCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.GetOftenVisitCityCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.GetUserSalesInfoCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.HideShareMenuCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.LoginCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.LogoutCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.MinShareCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.OpenAppCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.OpenVideoCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.OrderProgressCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.PhotoBrowserCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.PushCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.SetParentHorizontalScrollCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.ShowShareMenuCallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.SnsShareCallHandle;
import com.cytevan.core.support.utils.XLogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the bridge scopes (WebViewHostJsScope for system web views, X5WebViewHostJsScope for X5):
 * their callHandler methods hand each page command to the CallHandle registered under its name.
 */
public class HostJsScope {

    /**
     * Keyed by each handle's tag(). Written only during class initialization, which finishes
     * before any lookup, so every lookup sees the full table.
     */
    private static final Map<String, CallHandle> CALL_HANDLES = new HashMap<>();

    static {
        register(new AppRouteCallHandle());
        register(new CloseWindowCallHandle());
        register(new CreateOpusCallHandle());
        register(new GetAccessTokenCallHandle());
        register(new GetClipBoardCallHandle());
        register(new GetOftenVisitCityCallHandle());
        register(new GetUserSalesInfoCallHandle());
        register(new HideShareMenuCallHandle());
        register(new LoginCallHandle());
        register(new LogoutCallHandle());
        register(new MinShareCallHandle());
        register(new OpenAppCallHandle());
        register(new OpenVideoCallHandle());
        register(new OrderProgressCallHandle());
        register(new PhotoBrowserCallHandle());
        register(new PushCallHandle());
        register(new SetParentHorizontalScrollCallHandle());
        register(new ShowShareMenuCallHandle());
        register(new SnsShareCallHandle());
    }

    private static void register(CallHandle callHandle) {
        // put replaces any handle already registered under the same tag, so the later registration
        // wins.
        CALL_HANDLES.put(callHandle.tag(), callHandle);
    }

    /**
     * Runs the handle registered under command with the page's parameters (an empty object when the
     * page sent none) and callback. An unknown command is logged and ignored.
     */
    protected static void initCallHandele(ViewGroup webView, String command, JSONObject jsonObject, XJsCallback jsCallback) {
        CallHandle callHandle = CALL_HANDLES.get(command);
        if (callHandle == null) {
            // The page's callback is not called, so a page waiting on an answer gets none.
            XLogUtil.log().e("no call handle for " + command);
            return;
        }
        // An empty object stands in for missing parameters, so handles can read them without null
        // checks. The callback is passed on as given and may be null.
        callHandle.action(webView, jsonObject == null ? new JSONObject() : jsonObject, jsCallback);
    }
}
