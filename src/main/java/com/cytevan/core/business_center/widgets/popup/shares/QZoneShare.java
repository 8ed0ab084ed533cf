/*
 * Share-panel entry labelled QQ空间 with the share_zone icon that tracks a hit tagged qzone and
 * shares through ShareUtil with channel code 4. Only the three-argument constructor sets
 * authorizeBeforeShare; the one-argument form leaves it false.
 */
package com.cytevan.core.business_center.widgets.popup.shares;

import android.app.Activity;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.widgets.popup.shares.base.CommonShare;

import java.util.Map;

public class QZoneShare extends CommonShare {

    boolean authorizeBeforeShare;

    public QZoneShare(Activity activity) {
        super(activity);
    }

    public QZoneShare(Activity activity, boolean authorizeBeforeShare, ShareUtil.OnShareAuthListener listener) {
        super(activity, listener);
        this.authorizeBeforeShare = authorizeBeforeShare;
    }

    @Override
    public int getResID() {
        return R.drawable.share_zone;
    }

    @Override
    public String getText() {
        return "QQ空间";
    }

    @Override
    public void setEventParams(Map<String,String> params){
        super.setEventParams(params);
        // Map.put overwrites any type entry already in eventParams.
        this.eventParams.put("type","qzone");
    }

    /**
     * The page hit is logged only when a userTrackerBuilder exists. The showShare call follows
     * unconditionally with the stored flag and the base class's listener.
     */
    @Override
    protected void viewClick(ShareEntityModel shareEntityModel) {
        if (userTrackerBuilder != null) {
            userTrackerBuilder.actionParam("share_type", "qzone");
            EventStatisticsUtil.onPageHit(userTrackerBuilder.build());
        }

        ShareUtil.getInstance().showShare(getActivity(), shareEntityModel, 4, authorizeBeforeShare, onShareAuthListener);
    }
}
