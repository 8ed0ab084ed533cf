/*
 * Static helpers that read app and device facts: the installed version name, whether a package is
 * present, screen metrics, the navigation bar height and a local IPv4 address. Lookups that fail
 * return a fallback value instead of throwing.
 */
package com.velvovex.r2.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 设备与应用信息
 */
public class AndroidUtil {
    private static final String TAG = "AndroidUtil";

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersionName: ", e);
            // Gives an empty string, not null, when the app's own package cannot be found.
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Names that StringTools.isEmpty accepts count as not installed without asking the package
        // manager.
        if (StringTools.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks up the system dimension by name; an id of 0 means the platform defines none,
        // giving a height of 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 本机第一个非回环的 IPv4 地址，没有时为 "127.0.0.1"
     */
    public static String getLocalHostIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces, hence the
            // guard.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getLocalHostIp: ", e);
        }
        // Also returned when enumeration throws.
        return "127.0.0.1";
    }
}
