/*
 * Handles a tap on an ad. It resolves the activity hosting the tapped view, routes to the bean's
 * app route, and then reports the bean and its position to the optional listener. If no activity
 * is found, it does nothing, and the listener is not called.
 */
package com.cytevan.core.business_center.utils.adsenses;

import android.app.Activity;
import android.view.View;

import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.utils.XViewUtil;

public class OnAdSenseClickListener implements View.OnClickListener{
    AdSenseBean bean;
    AdSense.OnAdClickListener listener;
    int position;
    public OnAdSenseClickListener(AdSenseBean bean, AdSense.OnAdClickListener listener,int position) {
        this.listener = listener;
        this.bean = bean;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        Activity activity = XViewUtil.getViewActivity(v);
        if (activity == null) return;
        RouteProxy.goActivity(activity, bean.getApp_route()!=null?bean.getApp_route(): null);
        // The routing runs before this callback, and the callback is skipped when no listener was
        // set.
        if (listener!=null){
            listener.onClick(v,bean,position);
        }
    }
}
