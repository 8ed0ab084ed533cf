/*
 * Closes Closeables while logging and swallowing any error, and recycles bitmaps that are not yet
 * recycled. Null arguments are ignored by both methods.
 */
package com.velvovex.r2.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.Closeable;

/**
 * 安全关闭资源：流、游标，以及回收位图
 */
public class SafeCloseUtils {
    private static final String TAG = "SafeCloseUtils";

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Log.e(TAG, "close: ", e);
            }
        }
    }

    public static void close(Bitmap bitmap) {
        // Checking isRecycled first makes repeated calls harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
