package com.cytevan.core.business_center.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click debouncing shared by the whole app.
 */
public final class ClickUtils {

    /** A click within this time of the last accepted one, on any debounced view, is dropped. */
    private static final long GLOBAL_DEBOUNCE_MILLIS = 1000L;

    private static long lastClickTime = -GLOBAL_DEBOUNCE_MILLIS;

    private ClickUtils() {
    }

    /**
     * Sets the listener on the view; it runs only when no debounced click was accepted in the last
     * second (guards pay and submit buttons against double taps).
     */
    public static void applyGlobalDebouncing(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClickTime < GLOBAL_DEBOUNCE_MILLIS) {
                    return;
                }
                lastClickTime = now;
                listener.onClick(v);
            }
        });
    }
}
