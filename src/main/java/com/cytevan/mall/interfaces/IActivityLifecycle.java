package com.cytevan.mall.interfaces;

/**
 * Screen lifecycle passed on to the adapters and holders that run banners and count-downs.
 */
public interface IActivityLifecycle {
    void onPause();

    void onResume();
}
