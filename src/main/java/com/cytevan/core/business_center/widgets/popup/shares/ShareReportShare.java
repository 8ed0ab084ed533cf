/*
 * Share-panel entry labelled 举报 that files a complaint, through ShareApi, for the shareId given at
 * construction.
 */
package com.cytevan.core.business_center.widgets.popup.shares;

import android.app.Activity;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.widgets.popup.shares.base.CommonShare;
import com.cytevan.core.support.utils.XToastUtil;

public class ShareReportShare extends CommonShare {

    String shareId;

    public ShareReportShare(Activity activity, String shareId) {
        super(activity);
        this.shareId = shareId;
    }

    @Override
    public int getResID() {
        return R.drawable.share_report;
    }

    @Override
    public String getText() {
        return "举报";
    }

    /**
     * The 举报成功 toast appears at once, before the request is sent and whatever its outcome. The
     * share model argument is not used, and null is passed as the last argument.
     */
    @Override
    protected void viewClick(ShareEntityModel shareEntityModel) {
        XToastUtil.showToast("举报成功");
        ShareApi.postSharesComplaint(getActivity(), shareId, null);
    }
}
