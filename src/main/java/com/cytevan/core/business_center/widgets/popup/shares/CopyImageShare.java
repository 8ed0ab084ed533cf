/*
 * Share-panel entry labelled 保存图片 that routes to an in-app page for the share's link through
 * RouteProxy. Its analytics events are tagged with type copy_image.
 */
package com.cytevan.core.business_center.widgets.popup.shares;

import android.app.Activity;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.popup.shares.base.CommonShare;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;

import java.util.Map;

public class CopyImageShare extends CommonShare {

    public CopyImageShare(Activity activity) {
        super(activity);
    }

    @Override
    public int getResID() {
        return R.drawable.share_copy_image;
    }

    @Override
    public String getText() {
        return "保存图片";
    }

    @Override
    public void setEventParams(Map<String,String> params){
        super.setEventParams(params);
        this.eventParams.put("type","copy_image");
    }

    /**
     * A null model or an empty link_url only shows the 链接无效 toast. Otherwise the link is appended
     * to the openurl/ prefix; for example, the link abc gives the page name openurl/abc.
     */
    @Override
    protected void viewClick(ShareEntityModel shareEntityModel) {
        if (shareEntityModel == null || !XTextUtil.isNotEmpty(shareEntityModel.getLink_url())) {
            XToastUtil.showToast("链接无效");
        } else {
            String pageName = "openurl/" + shareEntityModel.getLink_url();
            RouteProxy.goActivity(getActivity(), pageName);
        }
    }
}
