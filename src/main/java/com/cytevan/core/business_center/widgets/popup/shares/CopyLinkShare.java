/*
 * Share-panel entry labelled 复制链接 that puts the share's link_url on the system clipboard and
 * confirms with a toast. Its analytics events are tagged with type copy_link.
 */
package com.cytevan.core.business_center.widgets.popup.shares;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.widgets.popup.shares.base.CommonShare;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;

import java.util.Map;

public class CopyLinkShare extends CommonShare {

    public CopyLinkShare(Activity activity) {
        super(activity);
    }

    @Override
    public int getResID() {
        return R.drawable.share_copy_link;
    }

    @Override
    public String getText() {
        return "复制链接";
    }

    @Override
    public void setEventParams(Map<String,String> params){
        super.setEventParams(params);
        this.eventParams.put("type","copy_link");
    }

    @Override
    protected void viewClick(ShareEntityModel shareEntityModel) {
        // A null model or an empty link only shows 链接无效 and leaves the clipboard untouched.
        if (shareEntityModel == null || !XTextUtil.isNotEmpty(shareEntityModel.getLink_url())) {
            XToastUtil.showToast("链接无效");
        } else {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Stored as a plain-text primary clip under the label Share Link URL. This replaces
            // whatever the clipboard held before.
            ClipData clip = ClipData.newPlainText("Share Link URL", shareEntityModel.getLink_url());
            clipboard.setPrimaryClip(clip);
            XToastUtil.showToast("已复制到剪切板");
        }
    }
}
