package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.view.ViewGroup;

import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;

import org.json.JSONObject;

/**
 * Lets a page that scrolls sideways itself turn the swiping of the pager around its fragment off
 * ({"scrollable": false}) and on again ({"scrollable": true}).
 */
public class SetParentHorizontalScrollCallHandle implements CallHandle {

    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        Object host = webView.getTag(KEY_OF_TAG_FRAGMENT_HOST);
        if (host instanceof SetParentHorizontalScrollHost) {
            ((SetParentHorizontalScrollHost) host).setParentHorizontalScroll(jsonObject.optBoolean("scrollable", true));
        }
    }

    @Override
    public String tag() {
        return "setParentHorizontalScroll";
    }

    public interface SetParentHorizontalScrollHost {
        void setParentHorizontalScroll(boolean scrollable);
    }
}
