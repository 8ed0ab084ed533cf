/*
 * Scroller for the banner pager that ignores every duration it is given and animates each scroll
 * for mDuration milliseconds, so page changes run at a fixed pace.
 */
package com.cytevan.core.business_center.widgets.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPage的滚轮
 * Banner的滑动速度，通过这个类来限制
 */
class FixedSpeedScroller extends Scroller {


    /**
     * Defaults to one second until setDuration changes it.
     */
    private int mDuration = 1000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int time) {
        mDuration = time;
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in by the caller is discarded in favour of mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
