package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

/**
 * Stand-in for AutoLayout (com.zhy:autolayout, not served): scales sizes given in design pixels to
 * the screen (widths, margins, paddings and text by the width ratio, heights by the height ratio).
 * Before AutoLayoutConifg is initialised (an Auto layout or the app's startup does it) sizes stay.
 */
public class AutoUtils {

    /** Scales the view's layout size, padding, margins and (for a TextView) text size. */
    public static void auto(View view) {
        autoSize(view);
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentWidthSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentWidthSize(view.getPaddingBottom()));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.leftMargin = getPercentWidthSize(mlp.leftMargin);
            mlp.topMargin = getPercentWidthSize(mlp.topMargin);
            mlp.rightMargin = getPercentWidthSize(mlp.rightMargin);
            mlp.bottomMargin = getPercentWidthSize(mlp.bottomMargin);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPercentWidthSize((int) text.getTextSize()));
        }
    }

    /** Scales the view's fixed layout width and height (match_parent and wrap_content stay). */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp.width > 0) {
            lp.width = getPercentWidthSize(lp.width);
        }
        if (lp.height > 0) {
            lp.height = getPercentHeightSize(lp.height);
        }
    }

    public static int getPercentWidthSize(int val) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        if (!config.isInitialized()) {
            return val;
        }
        return (int) ((long) val * config.getScreenWidth() / config.getDesignWidth());
    }

    /** As getPercentWidthSize, rounded up. */
    public static int getPercentWidthSizeBigger(int val) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        if (!config.isInitialized()) {
            return val;
        }
        long scaled = (long) val * config.getScreenWidth();
        return (int) ((scaled + config.getDesignWidth() - 1) / config.getDesignWidth());
    }

    public static int getPercentHeightSize(int val) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        if (!config.isInitialized()) {
            return val;
        }
        return (int) ((long) val * config.getScreenHeight() / config.getDesignHeight());
    }
}
