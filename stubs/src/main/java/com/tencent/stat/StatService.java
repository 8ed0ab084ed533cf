package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * Stand-in for Tencent MTA statistics (com.tencent.stat). Statistics are not rebuilt here: each
 * report is logged as not sent, since no statistics service is reachable.
 */
public class StatService {
    private static final String TAG = "StatService";

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
        Log.d(TAG, "not sent (no statistics service here): " + monitor);
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, "not sent (no statistics service here): " + eventId + " " + properties);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "not sent (no statistics service here): pause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        Log.d(TAG, "not sent (no statistics service here): resume " + context.getClass().getName());
    }
}
