/*
 * Callback contract for receiving an Intent through onRouteNewIntent.
 */
package com.cytevan.core.business_center.activity;

import android.content.Intent;

public interface SubscribeNewIntent {
    void onRouteNewIntent(Intent intent);
}
