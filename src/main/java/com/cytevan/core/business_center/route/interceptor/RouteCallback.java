package com.cytevan.core.business_center.route.interceptor;

import android.app.Activity;
import android.content.Intent;

/**
 * 用户跳转的逻辑，如拨打电话等
 */

public interface RouteCallback {
    /**
     * @return true:执行完毕
     */
    boolean callback(Activity activity, Intent fromIntent);
    
}
