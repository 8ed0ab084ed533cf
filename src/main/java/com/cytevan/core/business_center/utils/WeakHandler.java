package com.cytevan.core.business_center.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds a posted runnable weakly, so a pending tick does not keep the
 * clock (and the view or activity that owns it) alive: once the owner is gone the tick does
 * nothing.
 */
public class WeakHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs the runnable at the uptime (SystemClock.uptimeMillis) given, if it is still reachable.
     */
    public final boolean postAtTime(Runnable runnable, long uptimeMillis) {
        final WeakReference<Runnable> target = new WeakReference<>(runnable);
        return handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Runnable r = target.get();
                if (r != null) {
                    r.run();
                }
            }
        }, uptimeMillis);
    }
}
