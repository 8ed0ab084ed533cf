/*
 * Click listener that logs its route, reports an optional statistics event, then opens the route
 * through RouteProxy when its context is an Activity.
 */
package com.cytevan.core.business_center.interfaces;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * 用户APP内部跳转链接的OnClickListener
 *
 */

public class AppRouteOnClickListener implements View.OnClickListener {
    String route;
    Context context;
    String eventId; //统计的ID

    public AppRouteOnClickListener(Context context, String route, String eventId){
        this.route = route;
        this.context = context;
        this.eventId = eventId;
    }

    public AppRouteOnClickListener(Context context, String route){
        this.context = context;
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        XLogUtil.log().e("approuter:"+route);
        // The two-argument constructor leaves eventId null, so those listeners report no
        // statistics event.
        if(!XTextUtil.isEmpty(eventId)){
            EventStatisticsUtil.onUMEvent(eventId);
        }
        // With a non-Activity context the click only logs and never navigates.
        if(context instanceof Activity){
            RouteProxy.goActivity((Activity)context, route);
        }
    }
}
