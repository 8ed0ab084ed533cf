package com.sina.weibo.sdk.d;

import android.util.Log;

/** Stand-in for the Sina Weibo SDK, legacy build (com.sina.weibo.sdk, not served; obfuscated name kept as the app calls it): its log utility. */
public class a_2 {
    /** Logs at error level. */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
