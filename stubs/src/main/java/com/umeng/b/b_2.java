package com.umeng.b;

import android.util.Log;

/** Stand-in for the Umeng common SDK, legacy build (com.umeng.b): its log. */
public class b_2 {
    public static void b(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void c(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
