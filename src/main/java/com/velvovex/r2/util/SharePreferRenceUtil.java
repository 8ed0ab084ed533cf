/*
 * Gives one shared accessor over a private preferences file, with typed get and put methods for
 * strings and ints.
 */
package com.velvovex.r2.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 店务通模块的 SharedPreferences 存取
 */
public class SharePreferRenceUtil {
    private static final String NAME = "dwt_preferences";
    private static SharePreferRenceUtil instance;
    private final SharedPreferences preferences;

    private SharePreferRenceUtil(Context context) {
        // The application context keeps the singleton from holding an Activity.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharePreferRenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharePreferRenceUtil(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value is visible to the next get at
        // once.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
