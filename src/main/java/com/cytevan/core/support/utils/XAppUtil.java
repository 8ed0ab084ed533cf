/*
 * Reads this app's version and facts about the device, and opens system screens and other apps
 * through Intents. The methods without a Context take the application context from
 * AppContextHelper, so that context must be set before they run. The overloads that take a Context
 * or Activity use the caller's instead. Version lookups go through packageInfo, whose null result
 * the getters turn into "" or 0.
 */
package com.cytevan.core.support.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationManagerCompat;

import com.cytevan.core.support.utils.helper.AppContextHelper;

/**
 * App 与设备信息
 */
public final class XAppUtil {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private XAppUtil() {
    }

    /**
     * Looks up this app's own package with flags 0. Returns null on NameNotFoundException, so the
     * version getters fall back instead of throwing.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        return getVersionName(AppContextHelper.getContext());
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives "" both when the lookup failed and when the package declares no versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        return getVersionCode(AppContextHelper.getContext());
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives 0 when the lookup failed; versionCode is the deprecated int field, hence the
        // suppression above.
        return info == null ? 0 : info.versionCode;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Opens the dialler with phone filled in.
     */
    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed because the application context is not an activity, and starting an activity from
        // it requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHelper.getContext().startActivity(intent);
    }

    public static String getDeviceAndroidId() {
        return Settings.Secure.getString(AppContextHelper.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The IMEI, or "" where the system withholds it (no permission, Android 10 and later).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContextHelper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager and a null device id both end up as "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The IMEI, or the Android ID where there is none.
     */
    public static String getDeviceToken() {
        String imei = getIMEI();
        // Where getIMEI gives "" (for example on Android 10 and later), the Android ID is returned
        // instead.
        return XTextUtil.isEmpty(imei) ? getDeviceAndroidId() : imei;
    }

    public static boolean allowedPush(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void goAppSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // No new-task flag is needed here, since the intent starts from an activity.
        activity.startActivity(intent);
    }

    /**
     * The notification settings of this app (its details page before Android 8).
     */
    public static void goPushSetting(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // EXTRA_APP_PACKAGE tells the settings screen which app's notification settings to
            // show.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        } else {
            goAppSetting(activity);
        }
    }

    public static void startWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        // A null launch intent means the package is not installed or has no launcher activity; the
        // method logs this and returns without starting anything.
        if (intent == null) {
            XLogUtil.log().e("WeChat is not installed");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** "widthxheight" in px. */
    public static String getResolution(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the system bars, so the result is the full panel size rather than
        // the usable area.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /** The total memory of the device, e.g. "3.8 GB". */
    public static String getTotalMemory() {
        Context context = AppContextHelper.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // formatFileSize picks a unit to suit the byte count, so the result is text such as "3.8
        // GB" and not a raw number.
        return Formatter.formatFileSize(context, info.totalMem);
    }

    /** The screen diagonal in inches. */
    public static double getScreenSizeOfDevice2(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        // Each side is converted from pixels to inches by its own dpi. For example, 1080x1920 px
        // at 440 dpi gives 2.45 and 4.36 inches, so the diagonal is sqrt(6.03 + 19.04), about 5.0.
        return Math.sqrt(x * x + y * y);
    }
}
