/*
 * Holds one url matched by ActivityRouter, plus how to open it, and ActivityRouter.open reads the
 * getters back to build and start the intent. The withOpenMethod calls overwrite one another, so
 * the last one wins and each clears the other host. withParams writes into the bundle the router
 * filled from the url, so a key already taken from the url is replaced.
 */
package com.cytevan.router.route;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cytevan.router.router.ActivityRouter;
import com.cytevan.router.router.IRouter;

/**
 * A url matched to an activity of the route table: the matched key, the activity class and the
 * extras taken from the url. Choose how it opens (withOpenMethod*), add params, then open().
 */
public class ActivityRoute implements IRoute {

    /**
     * With FOR_RESULT but no activity or fragment, the router falls back to a plain startActivity.
     */
    public static final int START = 0;
    public static final int FOR_RESULT = 1;

    private final ActivityRouter router;
    private final String url;
    private final String matchedRoute;
    private final Class<? extends Activity> activityClass;
    private final Bundle extras;

    /**
     * START with no activity makes the router open from its base context with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private int openType = START;
    private Activity activity;
    private Fragment fragment;
    /**
     * Read only when openType is FOR_RESULT.
     */
    private int requestCode;

    public ActivityRoute(ActivityRouter router, String url, String matchedRoute, Class<? extends Activity> activityClass, Bundle extras) {
        this.router = router;
        this.url = url;
        this.matchedRoute = matchedRoute;
        this.activityClass = activityClass;
        this.extras = extras;
    }

    public ActivityRoute withOpenMethodStart(Activity activity) {
        this.openType = START;
        this.activity = activity;
        this.fragment = null;
        return this;
    }

    public ActivityRoute withOpenMethodStartForResult(Activity activity, int requestCode) {
        this.openType = FOR_RESULT;
        this.activity = activity;
        this.fragment = null;
        this.requestCode = requestCode;
        return this;
    }

    /**
     * The router uses the fragment's activity as context, and the result goes to the fragment.
     */
    public ActivityRoute withOpenMethodStartForResult(Fragment fragment, int requestCode) {
        this.openType = FOR_RESULT;
        this.fragment = fragment;
        this.activity = null;
        this.requestCode = requestCode;
        return this;
    }

    public ActivityRoute withParams(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public ActivityRoute withParams(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    @Override
    public boolean open() {
        // False when this route belongs to another router, no context is found, or the activity is
        // undeclared.
        return router.open(this);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public IRouter getRouter() {
        return router;
    }

    public String getMatchedRoute() {
        return matchedRoute;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    /**
     * Returns the live bundle that withParams writes to.
     */
    public Bundle getExtras() {
        return extras;
    }

    public int getOpenType() {
        return openType;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
