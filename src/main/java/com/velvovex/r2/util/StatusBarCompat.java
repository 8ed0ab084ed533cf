/*
 * Makes the status bar see-through on KitKat and later, and paints a coloured view of status-bar
 * height at the top of the content frame. The first call adds this tagged view and pushes the
 * page's root down by the same height. Later calls find the view by its tag and only recolour it,
 * so the margin is not added twice.
 */
package com.velvovex.r2.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velvovex.r2.R;

/**
 * 沉浸式状态栏：状态栏透明，页面内容下移一个状态栏的高度，状态栏处填主题色
 */
public class StatusBarCompat {

    public static void compat(Activity activity) {
        compat(activity, activity.getResources().getColor(R.color.color_statusbar));
    }

    public static void compat(Activity activity, int statusColor) {
        // The translucent status flag exists only from KitKat on, so older versions return without
        // changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View statusBarView = contentView.findViewWithTag(TAG_STATUS_BAR);
        if (statusBarView == null) {
            statusBarView = new View(activity);
            statusBarView.setTag(TAG_STATUS_BAR);
            contentView.addView(statusBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity)));
            // addView appends, so child 0 is the page layout set before this call; if there was
            // none, child 0 is the bar view itself and is skipped.
            View content = contentView.getChildAt(0);
            if (content != null && content != statusBarView) {
                // The cast assumes the page root's layout params carry margins, as those of a
                // FrameLayout child do.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
                params.topMargin = getStatusBarHeight(activity);
                content.setLayoutParams(params);
            }
        }
        statusBarView.setBackgroundColor(statusColor);
    }

    private static final String TAG_STATUS_BAR = "dwt_status_bar";

    public static int getStatusBarHeight(Context context) {
        // An id of 0 means the platform defines no such dimension, giving a height of 0 and no
        // offset.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
