/*
 * Click listener that logs its route, records a statistics event if one was given, then opens the
 * route when the context is an Activity.
 */
package com.cytevan.core.business_center.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;

public class AppRouteOnClickListener implements View.OnClickListener {

    String route;
    Context context;
    String eventId;

    /**
     * Leaves eventId null, so clicks from this constructor record no event.
     */
    public AppRouteOnClickListener(Context context, String route){
        this.context = context;
        this.route = route;
    }

    public AppRouteOnClickListener(Context context, String route,String eventId){
        this.route = route;
        this.context = context;
        this.eventId = eventId;
    }

    @Override
    public void onClick(final View v) {
        // Logs each click's route at error level.
        XLogUtil.log().e("approuter:" + route);

        if (!XTextUtil.isEmpty(eventId)){
            EventStatisticsUtil.onUMEvent(eventId);
        }
        // With a non-Activity context nothing opens, though the event above is still recorded.
        if(context instanceof Activity)
            RouteProxy.goActivity(((Activity) context),route);
    }


}
