package com.alibaba.mobileim.utility;

import android.content.Context;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): the SDK's preferences, kept in the app's shared preferences. */
public class IMPrefsTools {
    private static final String PREFS = "openim_prefs";

    public static String getStringPrefs(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setStringPrefs(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
