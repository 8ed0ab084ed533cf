package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Umeng analytics (com.umeng.analytics). Analytics are not rebuilt here: each event
 * and page span is logged as not sent, since no analytics service is reachable.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, "not sent (no analytics service here): " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.d(TAG, "not sent (no analytics service here): " + eventId + " " + map + " " + value);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "not sent (no analytics service here): pause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        Log.d(TAG, "not sent (no analytics service here): resume " + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
    }
}
