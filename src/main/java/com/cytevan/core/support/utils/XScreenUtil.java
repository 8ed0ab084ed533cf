package com.cytevan.core.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cytevan.core.support.utils.helper.AppContextHelper;

/**
 * 屏幕工具类 (sizes in px)
 */
public final class XScreenUtil {

    /** Image widths asked from the servers stop here, however wide the screen. */
    private static final int MAX_IMAGE_WIDTH = 1080;
    /** Height to width above this (18:9 screens and taller) counts as a full-screen device. */
    private static final float MAX_ASPECT_RATIO = 1.86f;

    private XScreenUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics(AppContextHelper.getContext()).widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(AppContextHelper.getContext());
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The screen width, but at most 1080: the width of the images the app requests.
     */
    public static int getMAXWidth() {
        return Math.min(getScreenWidth(), MAX_IMAGE_WIDTH);
    }

    /**
     * percentage of the screen width, but at least minWidth.
     */
    public static int getWidthByScreenProportion(float percentage, int minWidth) {
        return Math.max((int) (getScreenWidth() * percentage), minWidth);
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusHeight() {
        return getStatusHeight(AppContextHelper.getContext());
    }

    public static int getStatusHeight(Context context) {
        return systemDimension(context.getResources(), "status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return systemDimension(AppContextHelper.resources(), "navigation_bar_height");
    }

    private static int systemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Lays the content under a transparent status bar.
     */
    public static void transparentStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * True on full-screen devices (18:9 and taller), whose navigation bar may cover the bottom.
     */
    public static boolean isMaxAspectScreenDevice() {
        DisplayMetrics dm = metrics(AppContextHelper.getContext());
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        return shortSide > 0 && (float) longSide / shortSide > MAX_ASPECT_RATIO;
    }
}
