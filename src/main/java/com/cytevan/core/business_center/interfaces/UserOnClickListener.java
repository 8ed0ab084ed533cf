/*
 * Click listener that opens a user's details page by route for a fixed uid, then records a
 * statistics event if one was given.
 */
package com.cytevan.core.business_center.interfaces;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XTextUtil;

public class UserOnClickListener implements View.OnClickListener {

    Context context;
    String uid;
    String eventId;

    public UserOnClickListener(Context context, String uid){
        this.context = context;
        this.uid = uid;
        // A null eventId means no event is recorded on click.
        this.eventId = null;
    }

    public UserOnClickListener(Context context,String uid,String eventId){
        this.context = context;
        this.uid = uid;
        this.eventId = eventId;
    }

    @Override
    public void onClick(final View v) {
        String route = "lorroro://user_details?uid=" + uid;
        // The context is cast without a check, so it must be an Activity.
        RouteProxy.goActivity(((Activity) context), route);
        if (!XTextUtil.isEmpty(eventId)){
            EventStatisticsUtil.onUMEvent(eventId);
        }
    }


}
