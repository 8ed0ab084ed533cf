package com.lorroro.im.uikit.common.component.video.util;

import android.util.Log;

/**
 * Log helper of the IM kit's video component: error lines under one tag.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
