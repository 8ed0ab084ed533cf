/*
 * Runtime permission checks: whether this platform version needs runtime requests, and whether a
 * given permission is already granted to the app.
 */
package com.velvovex.r2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtil {

    /**
     * Android 6.0 起危险权限需要运行时申请
     */
    public static boolean permissionRequestNeeded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 权限是否已授予
     */
    public static boolean permissoionAccessible(Context context, String permission) {
        // Compares against PERMISSION_GRANTED, so a denied result gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
