/*
 * Opens a mini-program share sheet from page data. The request's title, content, image_url and
 * link_url fill a ShareEntityModel, and path and mini_program_id fill its ShareWeappModel. Inside
 * WebActivity the model goes to the activity's showShare. Otherwise it goes to the host stored in
 * the view's tag, if that host implements SnsShareHost. Both paths pass the same fixed platform,
 * ShareType.Min and false, and no reply is sent.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.view.ViewGroup;

import com.cytevan.core.business_center.activity.WebActivity;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.ShareWeappModel;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;
import com.cytevan.core.support.utils.XTextUtil;

import org.json.JSONObject;

public class MinShareCallHandle implements CallHandle {


    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        if (webView.getContext() instanceof WebActivity) {
            ShareEntityModel shareEntityModel = new ShareEntityModel();
            // optString gives "" for a missing key, so absent fields become empty strings rather
            // than null.
            shareEntityModel.setTitle(jsonObject.optString("title"));
            shareEntityModel.setText(jsonObject.optString("content"));
            shareEntityModel.setImage_url(jsonObject.optString("image_url"));
            shareEntityModel.setLink_url(jsonObject.optString("link_url"));

            ShareWeappModel weapp = new ShareWeappModel();
            weapp.setPath(jsonObject.optString("path"));
            weapp.setWeappId(jsonObject.optString("mini_program_id"));
            shareEntityModel.setWeapp(weapp);

            String share_entity_id = jsonObject.optString("share_entity_id");
            // Without a share_entity_id, the id is built from the link; for example, link_url "x"
            // gives "webview|x".
            shareEntityModel.setShare_entity_id(XTextUtil.isEmpty(share_entity_id) ? "webview|" + shareEntityModel.getLink_url() : share_entity_id);
            ((WebActivity) webView.getContext()).showShare(shareEntityModel, 3, ShareUtil.ShareType.Min, false);
        } else {
            Object host = webView.getTag(KEY_OF_TAG_FRAGMENT_HOST);
            // This branch rebuilds the same model as the WebActivity branch, so any change to the
            // fields must be made in both.
            if (host instanceof SnsShareHost) {
                ShareEntityModel shareEntityModel = new ShareEntityModel();
                shareEntityModel.setTitle(jsonObject.optString("title"));
                shareEntityModel.setText(jsonObject.optString("content"));
                shareEntityModel.setImage_url(jsonObject.optString("image_url"));
                shareEntityModel.setLink_url(jsonObject.optString("link_url"));

                ShareWeappModel weapp = new ShareWeappModel();
                weapp.setPath(jsonObject.optString("path"));
                weapp.setWeappId(jsonObject.optString("mini_program_id"));
                shareEntityModel.setWeapp(weapp);

                String share_entity_id = jsonObject.optString("share_entity_id");
                shareEntityModel.setShare_entity_id(XTextUtil.isEmpty(share_entity_id) ? "webview|" + shareEntityModel.getLink_url() : share_entity_id);
                ((SnsShareHost) host).showShare(shareEntityModel, 3, ShareUtil.ShareType.Min, false);
            }
        }
    }

    @Override
    public String tag() {
        return "miniProgramShare";
    }

    /**
     * Implemented by a host that is not a WebActivity and is reached through the view tag. It
     * shows the share sheet, taking the same arguments as WebActivity's showShare.
     */
    public interface SnsShareHost{
        void showShare(ShareEntityModel shareEntityModel, int platform, ShareUtil.ShareType type, boolean shareReNext );
    }

}
