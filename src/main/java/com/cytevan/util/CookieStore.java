package com.cytevan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cytevan.MJLApplication;

import java.io.ByteArrayOutputStream;

/**
 * The legacy layer's small store and helpers: the session cookie ("cookie") and the share
 * switches ("sina", "circle", "shopprompt") kept in the app's preferences, dp to px, the base64
 * image text the upload API takes, and the soft keyboard.
 */
public class CookieStore {

    private static final String PREFS = "cookie_store";

    private static SharedPreferences prefs() {
        return MJLApplication.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored text, or null when none is stored. */
    public static String get(String key) {
        return prefs().getString(key, null);
    }

    public static String getValue(String key) {
        return get(key);
    }

    public static String getString(String key) {
        return get(key);
    }

    public static String readString(String key) {
        return get(key);
    }

    /** Stores the text; null removes the key (sign-out drops the cookie this way). */
    public static void put(String key, String value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static boolean getFlag(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()) + 0.5F);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    /** The bitmap as PNG, in base64 without line breaks (the text the upload API takes). */
    public static String bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return encodeImage(out.toByteArray());
    }

    public static String encodeBase64(Bitmap bitmap) {
        return bitmapToBytes(bitmap);
    }

    /** The image file's bytes in base64 without line breaks. */
    public static String encodeImage(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
