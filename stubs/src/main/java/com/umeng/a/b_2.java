package com.umeng.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics, legacy build (com.umeng.a). Analytics are not rebuilt here: events
 * and page spans are logged as not sent, since no analytics service is reachable.
 */
public class b_2 {
    private static final String TAG = "MobclickAgent";

    /** An event counted by its id. */
    public static void c(Context context, String eventId) {
        Log.d(TAG, "not sent (no analytics service here): " + eventId);
    }

    /** A page span ends. */
    public static void a(Context context) {
        Log.d(TAG, "not sent (no analytics service here): pause " + context.getClass().getName());
    }

    /** A page span starts. */
    public static void b(Context context) {
        Log.d(TAG, "not sent (no analytics service here): resume " + context.getClass().getName());
    }
}
