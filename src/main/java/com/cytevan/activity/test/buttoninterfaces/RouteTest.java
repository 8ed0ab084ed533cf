/*
 * Test button that passes a fixed route string carrying the query is_host=1 to
 * RouteProxy.goActivity for the current activity; its label reads "route".
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.route.RouteProxy;

public class RouteTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
        RouteProxy.goActivity(activity, "lorroro:live_rosom/1?is_host=1");
    }

    @Override
    public String title() {
        return "路由";
    }
}
