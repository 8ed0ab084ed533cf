/*
 * A test-screen button whose click passes an empty route string to RouteProxy.goActivity; title()
 * supplies the button's label.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.route.RouteProxy;

public class UpdateTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View v) {
        RouteProxy.goActivity(activity, "");
    }

    @Override
    public String title() {
        return "应用更新";
    }
}
