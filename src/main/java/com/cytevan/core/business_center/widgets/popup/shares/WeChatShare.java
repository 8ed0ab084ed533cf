/*
 * Share-panel entry labelled 微信好友 that tracks a hit tagged wechat_friend and shares through
 * ShareUtil with channel code 3. Both constructors require the authorizeBeforeShare flag, and one
 * also supplies an auth listener.
 */
package com.cytevan.core.business_center.widgets.popup.shares;

import android.app.Activity;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.widgets.popup.shares.base.CommonShare;

import java.util.Map;

public class WeChatShare extends CommonShare {

    private boolean authorizeBeforeShare;

    public WeChatShare(Activity activity, boolean authorizeBeforeShare) {
        super(activity);
        this.authorizeBeforeShare = authorizeBeforeShare;
    }

    public WeChatShare(Activity activity, boolean authorizeBeforeShare, ShareUtil.OnShareAuthListener listener) {
        super(activity, listener);
        this.authorizeBeforeShare = authorizeBeforeShare;
    }

    @Override
    public int getResID() {
        return R.drawable.share_weichat;
    }

    @Override
    public String getText() {
        return "微信好友";
    }

    @Override
    public void setEventParams(Map<String,String> params){
        super.setEventParams(params);
        // Map.put overwrites any type entry left in eventParams by the base call.
        this.eventParams.put("type","wechat_friend");
    }

    @Override
    protected void viewClick(ShareEntityModel shareEntityModel) {
        // Tracking is skipped when no userTrackerBuilder is set. The share below still runs.
        if (userTrackerBuilder != null) {
            userTrackerBuilder.actionParam("share_type", "wechat_friend");
            EventStatisticsUtil.onPageHit(userTrackerBuilder.build());
        }
        // The model must be non-null here, since weapp is read directly. When it carries a weapp
        // value, the overload taking ShareUtil.ShareType.Min is used and authorizeBeforeShare is
        // not passed. Otherwise the flag is forwarded as in the other channels.
        if (shareEntityModel.weapp != null) {
            ShareUtil.getInstance().showShare(getActivity(), shareEntityModel, 3, ShareUtil.ShareType.Min, onShareAuthListener);
        } else {
            ShareUtil.getInstance().showShare(getActivity(), shareEntityModel, 3, authorizeBeforeShare, onShareAuthListener);
        }
    }
}
