package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.view.MenuItem;
import android.view.ViewGroup;

import com.cytevan.core.business_center.activity.WebActivity;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;

import org.json.JSONObject;

/**
 * Shows the share menu of the page's host: WebActivity's share item, or the fragment kept under
 * KEY_OF_TAG_FRAGMENT_HOST. The counterpart of HideShareMenuCallHandle.
 */
public class ShowShareMenuCallHandle implements CallHandle {

    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        if (webView.getContext() instanceof WebActivity) {
            final WebActivity activity = (WebActivity) webView.getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MenuItem shareMenuItem = activity.shareMenuItem;
                    if (shareMenuItem != null) {
                        shareMenuItem.setVisible(true);
                    }
                }
            });
        } else {
            Object host = webView.getTag(KEY_OF_TAG_FRAGMENT_HOST);
            if (host instanceof ShowHideShareMenuHost) {
                ((ShowHideShareMenuHost) host).showShareMenu(true);
            }
        }
    }

    @Override
    public String tag() {
        return "showShareMenu";
    }

    /** A fragment holding a web view whose share menu the page shows and hides. */
    public interface ShowHideShareMenuHost {
        void showShareMenu(boolean isVisible);
    }
}
