/*
 * Test button that passes a fixed route URI with the query period_unit=3 to RouteProxy.goActivity
 * for the current activity; its label reads "super member purchase".
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.route.RouteProxy;

public class PushTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
        RouteProxy.goActivity(activity, "lorroro://recharge_super_vip?period_unit=3");
    }

    @Override
    public String title() {
        return "超级会员购买";
    }
}
