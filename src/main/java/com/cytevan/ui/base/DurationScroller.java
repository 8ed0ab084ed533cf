package com.cytevan.ui.base;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Every scroll runs for the configured duration, 1500 ms by default. Callers cannot choose a
 * duration per call.
 */
public class DurationScroller extends Scroller {
    private int duration = 1500;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        // The requested duration is ignored in favour of the configured one.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The short overload also uses the configured duration instead of Scroller's default.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Affects only scrolls started after this call. Scroller.getDuration() (final) gives it once
     * a scroll has started, since both startScroll forms pass it on.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
