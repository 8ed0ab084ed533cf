/*
 * Converts between dp, sp and pixels, using the display metrics of a given context or of the app
 * context from AppContextHelper. After init(true), dp2px and sp2px scale their input by 1.5 before
 * converting, but px2dp and px2sp do not. For example, dp2px(10) at density 2 gives 15 dp, which
 * is 30 px, while px2dp(30) gives 15.
 */
package com.cytevan.core.support.utils;

import android.content.Context;
import android.util.TypedValue;

import com.cytevan.core.support.utils.helper.AppContextHelper;

/**
 * 密度转换工具类
 */
public final class XDensityUtil {
    private XDensityUtil() {
    }

    /**
     * Defaults to false, so no scaling happens until init(true) is called.
     */
    private static boolean scaleEnabled;

    public static void init(boolean scaleEnabled) {
        XDensityUtil.scaleEnabled = scaleEnabled;
    }

    /**
     * With scaling enabled, the input is first multiplied by 1.5, and the int cast truncates the
     * result.
     */
    public static int sp2px(Context context, float spValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, scaleEnabled ? spValue * 1.5f : spValue, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, scaleEnabled ? dp * 1.5f : dp, context.getResources().getDisplayMetrics());
    }

    public static int px2dp(Context context, float pxValue) {
        // Rounds to the nearest value: 31 px at density 2 is 15.5, plus 0.5 is 16.0, and the cast
        // gives 16.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float pxValue) {
        // Not rounded; returns the exact float.
        return (pxValue / context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, scaleEnabled ? spValue * 1.5f : spValue, AppContextHelper.resources().getDisplayMetrics());
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / AppContextHelper.resources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(float pxValue) {
        return (pxValue / AppContextHelper.resources().getDisplayMetrics().scaledDensity);
    }

    public static int dp2px(float dp) {
        return dp2px(AppContextHelper.getContext(), dp);
    }
}
