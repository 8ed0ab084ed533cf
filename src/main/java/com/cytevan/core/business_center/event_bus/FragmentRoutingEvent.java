/*
 * Deprecated event wrapping a Bundle for fragment routing; the no-argument constructor leaves the
 * bundle null, and the public field can be set without the setter.
 */
package com.cytevan.core.business_center.event_bus;

import android.os.Bundle;

/**
 * 用于主要Fragment的跳转事件.
 *
 */
@Deprecated
public class FragmentRoutingEvent implements Event{

    private static final String TAG = FragmentRoutingEvent.class.getSimpleName();

    public Bundle mBundle;

    public FragmentRoutingEvent(){}

    public FragmentRoutingEvent(Bundle bundle){
        mBundle = bundle;
    }

    public Bundle getmBundle() {
        return mBundle;
    }

    public void setmBundle(Bundle mBundle) {
        this.mBundle = mBundle;
    }
}
