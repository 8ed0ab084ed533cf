/*
 * Turns a page's share request into a ShareEntityModel and hands it to the host of the web view.
 * If the view's context is a WebActivity, the request goes to its showShare with a
 * ShareUtil.ShareType. Otherwise it goes to a fragment host stored in the view's tag under
 * KEY_OF_TAG_FRAGMENT_HOST, which gets the raw flags. The callback is never called.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.view.ViewGroup;

import com.cytevan.core.business_center.activity.WebActivity;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;
import com.cytevan.core.support.utils.XTextUtil;

import org.json.JSONObject;

/**
 * Shares what the page describes: title, content, image_url, link_url, share_entity_id as
 * miniProgramShare reads them; share_to, the platform (-1 for none); share_image_only; and
 * open_window, which opens the share window instead of sharing to share_to directly.
 */
public class SnsShareCallHandle implements CallHandle {

    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        ShareEntityModel shareEntityModel = new ShareEntityModel();
        shareEntityModel.setTitle(jsonObject.optString("title"));
        shareEntityModel.setText(jsonObject.optString("content"));
        shareEntityModel.setImage_url(jsonObject.optString("image_url"));
        shareEntityModel.setLink_url(jsonObject.optString("link_url"));
        String share_entity_id = jsonObject.optString("share_entity_id");
        // optString gives "" for a missing key, so a page without share_entity_id gets an id built
        // from the link: link_url "a/b" gives "webview|a/b", and no link at all gives "webview|".
        shareEntityModel.setShare_entity_id(XTextUtil.isEmpty(share_entity_id) ? "webview|" + shareEntityModel.getLink_url() : share_entity_id);
        // A missing share_to, or one that can't be read as a number, falls back to -1.
        int shareTo = jsonObject.optInt("share_to", -1);
        boolean shareImageOnly = jsonObject.optBoolean("share_image_only", false);
        boolean openWindow = jsonObject.optBoolean("open_window", false);
        // The activity is checked first. The tag host is only asked when the context is not a
        // WebActivity, and if neither fits, the request is dropped without any answer.
        if (webView.getContext() instanceof WebActivity) {
            ((WebActivity) webView.getContext()).showShare(shareEntityModel, shareTo,
                    shareImageOnly ? ShareUtil.ShareType.OnlyImageShare : ShareUtil.ShareType.Other, openWindow);
        } else {
            Object host = webView.getTag(KEY_OF_TAG_FRAGMENT_HOST);
            // The fragment host gets shareImageOnly as a boolean, while the activity path maps it
            // to OnlyImageShare or Other.
            if (host instanceof SnsShareHost) {
                ((SnsShareHost) host).showShare(shareEntityModel, shareTo, shareImageOnly, openWindow);
            }
        }
    }

    @Override
    public String tag() {
        return "snsShare";
    }

    /** A fragment holding a web view that shares for its page. */
    public interface SnsShareHost {
        void showShare(ShareEntityModel shareEntityModel, int shareTo, boolean shareImageOnly, boolean isOpenWindow);
    }
}
