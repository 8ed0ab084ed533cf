/*
 * Configures the AutoLayout library once at startup: it switches to the device's own screen size,
 * then initialises the library with the given context.
 */
package com.velvovex.r2.application;

import android.content.Context;
import android.util.Log;

import com.zhy.autolayout.config.AutoLayoutConifg;

/**
 * @ClassName DwtApplication
 * @描述 app惯例操作
 */
public class DwtApplication
{
    private static final String TAG = "DwtApplication";

    public static void onCreate(Context context)
    {
        try {
            AutoLayoutConifg.getInstance().useDeviceSize();
            AutoLayoutConifg.getInstance().init(context);
        } catch (Exception e) {
            // Errors are only logged, so startup continues without rethrowing.
            Log.e(TAG, e.getMessage(), e);
        }
    }

}
