package com.cytevan.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cytevan.activity.AppStartActivity;

/**
 * Helpers of the main tab screen.
 */
public class Util {

    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    private Util() {
    }

    /**
     * 创建桌面图标: on the first launch only, asks the launcher for a home-screen shortcut that
     * starts the app as its launcher icon does. Later calls do nothing.
     */
    public static void creatDesk(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("first", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("isfrist", true)) {
            return;
        }
        prefs.edit().putBoolean("isfrist", false).apply();

        Context appContext = context.getApplicationContext();
        Intent launch = new Intent(appContext, AppStartActivity.class);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString());
        int icon = appContext.getApplicationInfo().icon;
        if (icon != 0) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(appContext, icon));
        }
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        appContext.sendBroadcast(shortcut);
    }
}
