package com.cytevan.router.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Asked in turn before a matched route opens its activity.
 */
public interface Interceptor {

    /**
     * @param intent       the intent that would open the activity, extras filled from the url
     * @param context      the context the route opens from
     * @param url          the url as given
     * @param matchedRoute the route table key the url matched
     * @param matchedActivity the activity class of that key
     * @return true when the interceptor took the route over (the activity is not opened)
     */
    boolean intercept(Intent intent, Context context, String url, String matchedRoute, Class<? extends Activity> matchedActivity);
}
