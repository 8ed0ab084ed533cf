/*
 * Declares one routing entry point taking an activity and a URL, which AppRoute implements.
 */
package com.cytevan.core.business_center.route;

import android.app.Activity;

public interface IMJBRoute {

    public void routeTo(Activity activity, String url);


}
