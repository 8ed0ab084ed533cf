/*
 * Picks cache and file directories. It prefers the app's folder on external storage and falls back
 * to internal storage when that is unavailable, creating the folder if it is missing.
 */
package com.velvovex.r2.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存与文件目录：外部存储可用时用应用的外部目录，否则用内部目录
 */
public class PathGenUtil {

    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static File getFilesDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            // A null type maps to the internal files root, any other type to a subfolder of that
            // name.
            dir = type == null ? context.getFilesDir() : new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
