package com.cytevan.core.business_center.activity.base;

/**
 * Lifecycle callbacks an activity hands on (NewBaseActivity, NewBaseMvpActivity, AbsActivity),
 * each after its own super call.
 */
public interface ActivityLifecycleDelegate {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
