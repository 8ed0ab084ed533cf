package com.cytevan.core.business_center.widgets.webviews.jsbridge;

import android.view.ViewGroup;

import com.cytevan.core.business_center.R;

import org.json.JSONObject;

/**
 * One command that a page can run through the bridge's callHandler(command, params, callback).
 * HostJsScope picks the handle whose tag() equals the command.
 */
public interface CallHandle {

    /**
     * View tag under which a web view that sits in a fragment keeps that fragment, so that handles
     * acting on their host (share menu, share, parent scrolling) can reach it.
     */
    int KEY_OF_TAG_FRAGMENT_HOST = R.id.tag_call_handle_fragment_host;

    /**
     * @param webView    the web view the page runs in (a system or an X5 web view)
     * @param jsonObject the page's parameters, empty when it sent none
     * @param xJsCallback the page's callback, or null when it passed none
     */
    void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback);

    /** The command name the page calls this handle by. */
    String tag();
}
