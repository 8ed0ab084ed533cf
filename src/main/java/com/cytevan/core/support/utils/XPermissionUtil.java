package com.cytevan.core.support.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 权限检查
 */
public final class XPermissionUtil {

    private XPermissionUtil() {
    }

    /**
     * True when the user lets this app post notifications.
     */
    public static boolean checkPushPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
