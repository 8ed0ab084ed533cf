package com.cytevan.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Moves a pager's title marker from one tab's place to another's, and leaves it there.
 */
public class TabStyleHelper {

    private static final long DURATION_MS = 300;

    public static void applyStyle(View marker, float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setFillAfter(true);
        animation.setDuration(DURATION_MS);
        marker.startAnimation(animation);
    }
}
