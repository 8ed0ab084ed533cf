/*
 * Share-panel entry labelled QQ that logs a tracking hit tagged qq and hands the share to
 * ShareUtil with channel code 5. The three-argument constructor carries an auth flag and listener
 * through to ShareUtil. The one-argument form leaves authorizeBeforeShare at its default of false.
 */
package com.cytevan.core.business_center.widgets.popup.shares;

import android.app.Activity;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.widgets.popup.shares.base.CommonShare;

import java.util.Map;

public class QQShare extends CommonShare {


    boolean authorizeBeforeShare;

    public QQShare(Activity activity) {
        super(activity);
    }

    public QQShare(Activity activity, boolean authorizeBeforeShare, ShareUtil.OnShareAuthListener listener) {
        super(activity, listener);
        this.authorizeBeforeShare = authorizeBeforeShare;
    }

    @Override
    public int getResID() {
        return R.drawable.share_qq;
    }

    @Override
    public String getText() {
        return "QQ";
    }

    @Override
    public void setEventParams(Map<String,String> params){
        super.setEventParams(params);
        // Put after the base call, so this type value replaces any earlier one in eventParams.
        this.eventParams.put("type","qq");
    }

    /**
     * Tracking runs only when the base class holds a userTrackerBuilder. The share call runs
     * regardless and passes the listener kept by the base class.
     */
    @Override
    protected void viewClick(ShareEntityModel shareEntityModel) {
        if (userTrackerBuilder != null) {
            userTrackerBuilder.actionParam("share_type", "qq");
            EventStatisticsUtil.onPageHit(userTrackerBuilder.build());
        }

        ShareUtil.getInstance().showShare(getActivity(), shareEntityModel, 5, authorizeBeforeShare, onShareAuthListener);
    }
}
