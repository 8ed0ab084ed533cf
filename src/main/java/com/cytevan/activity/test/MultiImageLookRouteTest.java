/*
 * TestButtonInterface entry that, on click, asks RouteProxy to open a routed URI listing three
 * images as a JSON array, starting the viewer at position 0.
 */
package com.cytevan.activity.test;

import android.app.Activity;
import android.view.View;

import com.cytevan.core.business_center.route.RouteProxy;

public class MultiImageLookRouteTest implements TestButtonInterface {

    @Override
    public void onClick(Activity context, View view) {
        RouteProxy.goActivity(context,
                "lorroro://open_images?images="+
                        "[{\"url\": \"xxx1\"},{\"url\": \"xxx2\"},{\"url\": \"xxx2\"}]" +
                "&position=0");
    }

    @Override
    public String title() {
        return "多图路由";
    }
}
