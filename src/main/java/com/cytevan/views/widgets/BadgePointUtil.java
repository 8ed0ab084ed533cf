/*
 * Factories that each create a BadgeView bound to a target view, set its size, colors and text
 * options, and return it hidden with empty text. Callers keep the returned badge and must make it
 * visible and give it text to show it. The three differ only in sizing and background: a square of
 * one size tinted from a given color resource, a fixed small oval, or a width-by-height shape with
 * its own corner value and a fixed color.
 */
package com.cytevan.views.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.lorroro.im.R;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widgets.BadgeView;

public class BadgePointUtil {
    /**
     * size serves as both width and height and as the first argument to setBackground, so a size
     * of 20 gives a 20 by 20 badge with 20 passed there too.
     */
    public static BadgeView getPoint(Context context, View view, int size, int resourceId) {
        BadgeView badgeView = new BadgeView(context);
        // getLayoutParams is used straight after construction, so these factories rely on
        // BadgeView setting layout params in its constructor.
        badgeView.getLayoutParams().width = size ;
        badgeView.getLayoutParams().height = size;
        badgeView.setTargetView(view);
        badgeView.setBadgeGravity(53);
        badgeView.setBackground(size, XResourcesUtil.getColor(resourceId));
        badgeView.setTextColor(XResourcesUtil.getColor(R.color.white));
        badgeView.setHideOnNull(false);
        badgeView.setSingleLine(true);
        badgeView.setText("");
        badgeView.setVisibility(View.GONE);
        badgeView.setTypeface(Typeface.DEFAULT);
        return badgeView;
    }

    public static BadgeView getSmallBadge(Context context, View view) {
        BadgeView badgeView = new BadgeView(context);
        // Dimension resources return floats; the int cast truncates toward zero.
        badgeView.getLayoutParams().height = (int)XResourcesUtil.getDimension(R.dimen.dp8);
        badgeView.getLayoutParams().width = (int)XResourcesUtil.getDimension(R.dimen.dp8);
        badgeView.setTargetView(view);
        badgeView.setOvalBackground(XResourcesUtil.getColor(R.color.red_ff0055));
        badgeView.setBadgeGravity(53);
        badgeView.setTextColor(XResourcesUtil.getColor(R.color.white));
        badgeView.setHideOnNull(false);
        badgeView.setText("");
        badgeView.setVisibility(View.GONE);
        return badgeView;
    }

    public static BadgeView getPoint(Context context, View view, int width, int height, int radius) {
        BadgeView badgeView = new BadgeView(context);
        badgeView.getLayoutParams().width = width;
        badgeView.getLayoutParams().height = height;
        badgeView.setTargetView(view);
        badgeView.setBadgeGravity(53);
        badgeView.setBackground(radius, XResourcesUtil.getColor(R.color.red_ff0055));
        badgeView.setTextColor(XResourcesUtil.getColor(R.color.white));
        badgeView.setHideOnNull(false);
        badgeView.setText("");
        badgeView.setSingleLine(true);
        badgeView.setVisibility(View.GONE);
        badgeView.setTypeface(Typeface.DEFAULT);
        return badgeView;
    }
}
