/*
 * Test button that, when tapped, passes a fixed route string to RouteProxy so it can open the
 * matching screen from the caller.
 */
package com.cytevan.activity.test;

import android.app.Activity;
import android.view.View;

import com.cytevan.core.business_center.route.RouteProxy;

public class AndRouterTest implements TestButtonInterface {

    @Override
    public void onClick(Activity activity, View view) {
        RouteProxy.goActivity(activity, "lorroro://and_router");
    }

    @Override
    public String title() {
        return "新路由测试";
    }
}
