/*
 * Static helpers shared across the app: null-tolerant checks for collections, maps, lists and
 * strings, a global click debounce, starting an external app by package and activity name, and
 * queries on the system's process and task lists. The only state is lastClickTime, which
 * isFastClick reads and writes under the class lock. The foreground and top-activity checks reach
 * the system through AppContextHelper, so the Application must be registered there before their
 * first call.
 */
package com.cytevan.core.support.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 通用工具类
 */
public final class XUtil {

    /**
     * Package and launcher activity of the external app that isWeixinAvilible, launchWechat and
     * launchWechatScan address; both intents name this component explicitly.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_LAUNCHER = "com.tencent.mm.ui.LauncherUI";
    /** A second click anywhere within this time counts as a fast click. */
    private static final long FAST_CLICK_INTERVAL_MS = 500;
    /**
     * Time of the last isFastClick call in elapsedRealtime milliseconds. It is 0 until the first
     * call, so that call counts as fast only within the first 500 ms after boot.
     */
    private static long lastClickTime;

    private XUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    /**
     * The item at index, or null when the list is null or index is out of range.
     */
    public static <T> T listSafeGet(List<T> list, int index) {
        // A null element and an out-of-range index both give null, so callers cannot tell them
        // apart. Example: with size 3, index 3 or -1 gives null without throwing.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static String replaceIfEmpty(String text, String defaultText) {
        return XTextUtil.isEmpty(text) ? defaultText : text;
    }

    /**
     * Drops a trailing "市": "杭州市" gives "杭州". Null gives "".
     */
    public static String removeCityLastChar(String city) {
        if (city == null) return "";
        // Only one trailing character is dropped: "市" alone gives "", and text without the suffix
        // comes back unchanged.
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /**
     * True when the previous call was less than 500 ms ago.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Every call stores its time, whether fast or not, so steady taps keep reporting fast.
        // Calls at 0, 300 and 600 ms return false, true, true, because each gap is only 300 ms.
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that is how the check answers false; flags 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchWechat(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_LAUNCHER));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startWechat(activity, intent);
    }

    /**
     * Opens WeChat on its QR code scanner.
     */
    public static void launchWechatScan(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_LAUNCHER));
        // Unlike launchWechat, this intent carries the scanner extra and ACTION_VIEW, with no
        // launcher category.
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startWechat(activity, intent);
    }

    private static void startWechat(Activity activity, Intent intent) {
        try {
            // Any exception from startActivity, such as ActivityNotFoundException when the app is
            // absent, is logged and swallowed, so callers get no signal of failure.
            activity.startActivity(intent);
        } catch (Exception e) {
            XLogUtil.log().e("WeChat not started", e);
        }
    }

    /**
     * True while a process of this app is in the foreground.
     */
    public static boolean isForegroundRunning() {
        Context context = AppContextHelper.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, and a null service also ends as false instead of
        // throwing.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process counts only when its importance is exactly IMPORTANCE_FOREGROUND and its
            // package list contains this app's package name. A visible but not foreground process
            // gives false.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (context.getPackageName().equals(pkg)) return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the top activity of the device belongs to another app.
     */
    public static boolean isApplicationBroughtToBackground() {
        ComponentName top = getTopComponent();
        // An unknown top activity (null) counts as not in the background.
        return top != null && !top.getPackageName().equals(AppContextHelper.getContext().getPackageName());
    }

    /**
     * The top activity of the top task, or null when the system does not tell.
     */
    @SuppressWarnings("deprecation")
    public static ComponentName getTopComponent() {
        ActivityManager am = (ActivityManager) AppContextHelper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            // Only the single top task is requested. An empty or null list and a SecurityException
            // both give null.
            return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getTopComponentClassName() {
        ComponentName top = getTopComponent();
        // Gives an empty string rather than null when the top activity is unknown.
        return top == null ? "" : top.getClassName();
    }

    /**
     * True when the app has not been updated since it was installed.
     */
    public static boolean isNewInstalledApp(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Both times are set at install and an update changes only lastUpdateTime, so equal
            // values mean no update since install. A missing package gives false.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
