/*
 * Wraps one private SharedPreferences file with typed reads and writes, a generic put/get that
 * dispatches on runtime type, removal, the privacy-policy flag and a device id for this
 * installation. Every accessor resolves the file again from the application context, so a Context
 * passed in never selects a different file. Writes go through apply, which queues them to disk
 * while later reads in the same process already see them. The device id is cached in a static
 * field after the first call.
 */
package com.cytevan.core.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.util.UUID;

/**
 * The app-wide preferences: one file, shared by every caller (the Context of the 3-argument forms
 * only reaches the same file).
 */
public final class XSharePreferencesUtil {

    private static final String FILE_NAME = "XSharePreferences";
    /** Set by the privacy policy dialog once the user agrees. */
    private static final String KEY_PRIVACY_POLICY = "KEY_PRIVACY_POLICY_8.1.7";
    private static final String KEY_DEVICE_ID = "PreferencesKey:DeviceId";

    private XSharePreferencesUtil() {
    }

    private static SharedPreferences preferences(Context context) {
        // Every form ends up here, so each caller shares the FILE_NAME file whichever Context it
        // passes.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences preferences() {
        return preferences(AppContextHelper.getContext());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static int getInteger(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putInteger(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static void put(String key, Object value) {
        put(AppContextHelper.getContext(), key, value);
    }

    /**
     * Stores value under its own type (Boolean, Integer, Long, Float, else its text).
     */
    public static void put(Context context, String key, Object value) {
        // One editor handles the single write, and apply commits it at the end; a Double or any
        // other type is stored as its text, so 2.5d becomes the string "2.5".
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value goes through putString(key, null), which SharedPreferences treats as
            // removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The stored value, read with the type of defValue.
     */
    public static Object get(String key, Object defValue) {
        SharedPreferences preferences = preferences();
        // The type of defValue picks the getter, so it must match what put stored: after put(key,
        // 5L), calling get(key, 0) makes getInt throw ClassCastException.
        if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        }
        // Any other default, or a null one, reads a string with the default's text as the
        // fallback, so a Double default of 1.5 returns "1.5" when the key is absent.
        return preferences.getString(key, defValue == null ? null : defValue.toString());
    }

    public static boolean contains(Context context, String key) {
        return preferences(context).contains(key);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public static boolean isConfirmedPrivacyPolicy() {
        return getBoolean(KEY_PRIVACY_POLICY, false);
    }

    /** The id once read or made, so later requests neither read nor write the preferences. */
    private static String deviceId;

    /**
     * An id for this installation, made once and kept: the X-Device-Id of every request.
     */
    public static synchronized String getDeviceId() {
        // The method is synchronized, so two first calls cannot each make and store a different
        // UUID.
        if (deviceId != null) {
            return deviceId;
        }
        // An empty stored value counts as missing, so a new UUID replaces it.
        String id = getString(KEY_DEVICE_ID, "");
        if (XTextUtil.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            putString(KEY_DEVICE_ID, id);
        }
        deviceId = id;
        return id;
    }
}
