/*
 * Share-panel entry labelled 微信朋友圈 with the share_circle icon that hands the content to ShareUtil
 * with channel code 2. Construction fixes authorizeBeforeShare and, in one form, an auth listener.
 * Both are passed through on every click, and analytics events are tagged with type wechat_circle.
 */
package com.cytevan.core.business_center.widgets.popup.shares;

import android.app.Activity;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.widgets.popup.shares.base.CommonShare;

import java.util.Map;

public class CircleShare extends CommonShare {

    /**
     * Set only by the constructors and forwarded unchanged to ShareUtil.showShare.
     */
    boolean authorizeBeforeShare;

    public CircleShare(Activity activity, boolean authorizeBeforeShare) {
        super(activity);
        this.authorizeBeforeShare = authorizeBeforeShare;
    }

    public CircleShare(Activity activity, boolean authorizeBeforeShare, ShareUtil.OnShareAuthListener listener) {
        super(activity, listener);
        this.authorizeBeforeShare = authorizeBeforeShare;
    }

    @Override
    public int getResID() {
        return R.drawable.share_circle;
    }

    @Override
    public String getText() {
        return "微信朋友圈";
    }

    @Override
    public void setEventParams(Map<String,String> params){
        super.setEventParams(params);
        // Map.put replaces any type value the base call left in eventParams.
        this.eventParams.put("type","wechat_circle");
    }

    /**
     * Records the page hit only when the base class holds a userTrackerBuilder. The share call
     * runs either way, so a missing tracker never blocks sharing.
     */
    @Override
    protected void viewClick(ShareEntityModel shareEntityModel) {
        if (userTrackerBuilder != null) {
            userTrackerBuilder.actionParam("share_type", "wechat_circle");
            EventStatisticsUtil.onPageHit(userTrackerBuilder.build());
        }

        ShareUtil.getInstance().showShare(getActivity(), shareEntityModel, 2, authorizeBeforeShare, onShareAuthListener);
    }
}
