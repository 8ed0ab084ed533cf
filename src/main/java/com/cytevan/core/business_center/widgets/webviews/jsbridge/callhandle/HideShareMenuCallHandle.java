/*
 * Hides the share menu for a page. Inside WebActivity it hides the activity's shareMenuItem.
 * Elsewhere it asks the host stored in the view's tag to hide the menu.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.view.MenuItem;
import android.view.ViewGroup;

import com.cytevan.core.business_center.activity.WebActivity;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;

import org.json.JSONObject;

public class HideShareMenuCallHandle implements CallHandle {

    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        if(webView.getContext() instanceof WebActivity){
            final WebActivity activity  = (WebActivity) webView.getContext();
            // Posted through runOnUiThread so the menu item is changed on the UI thread, whatever
            // thread runs action.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MenuItem shareMenuItem = activity.shareMenuItem;
                    // A null item leaves nothing to hide, and the call is dropped.
                    if(shareMenuItem!=null){
                        shareMenuItem.setVisible(false);
                    }
                }
            });
        }else {
            // A missing tag, or a host that is not a ShowHideShareMenuHost, leaves the menu as it
            // is. Passing false means hide.
            Object host = webView.getTag(KEY_OF_TAG_FRAGMENT_HOST);
            if (host instanceof ShowShareMenuCallHandle.ShowHideShareMenuHost){
                ((ShowShareMenuCallHandle.ShowHideShareMenuHost) host).showShareMenu(false);
            }
        }
    }

    @Override
    public String tag() {
        return "hideShareMenu";
    }

}
