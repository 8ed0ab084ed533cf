/*
 * Switches status-bar icon contrast and color and makes the navigation bar transparent, all
 * through a Window. Two private reflection helpers try vendor-specific window flags and return
 * whether they succeeded. setStatusBarMode tries them in turn and falls back to the standard
 * light-status-bar flag, while StatusBarDarkMode and StatusBarLightMode let the caller choose one
 * path by number. The color getters and setters only act from API 23. transParentNavBar picks its
 * technique by API level and then adds layout flags so content extends under the system bars.
 */
package com.cytevan.core.business_center.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.cytevan.core.support.Config;
import com.cytevan.core.support.utils.XCompat;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * 状态栏设置为深色
     *
     * @param activity
     */
    public static void StatusBarDarkMode(Activity activity, int type) {
        // Types 1 and 2 clear the dark-icon flag through the matching reflection helper, and their
        // boolean result is ignored. Type 3 replaces every system UI flag with zero, which also
        // drops any layout flags set earlier. Any other value does nothing.
        if (type == 1) {
            setMiuiDarkStatusBar(activity.getWindow(), false);
        } else if (type == 2) {
            setMeizuDarkStatusBar(activity.getWindow(), false);
        } else if (type == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

    }

    /**
     * 状态栏设置为浅色
     *
     * @param activity
     */
    public static void StatusBarLightMode(Activity activity, int type) {
        // Uses the same type numbering as StatusBarDarkMode but passes true, which turns dark
        // icons on. Type 3 overwrites all visibility flags with just fullscreen layout plus the
        // light-status-bar flag.
        if (type == 1) {
            setMiuiDarkStatusBar(activity.getWindow(), true);
        } else if (type == 2) {
            setMeizuDarkStatusBar(activity.getWindow(), true);
        } else if (type == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Reads a static bit mask and an int field of the current attributes by reflection, sets or
     * clears that bit, and writes the attributes back with setAttributes so the window picks up
     * the change. Returns true only when every reflective step succeeds; a null window or any
     * exception yields false.
     */
    private static boolean setMeizuDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Calls setExtraFlags(value, mask) with the reflected flag as the mask: passing the flag as
     * value sets the bit, and passing 0 clears only that bit. Returns true only if the class,
     * field and method all resolve and the invoke does not throw.
     */
    private static boolean setMiuiDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    @ColorInt
    public static int getStatusBarColor(Activity activity) {
        return getStatusBarColor(activity.getWindow());
    }

    @ColorInt
    public static int getStatusBarColor(Window window) {
        // Below API 23 the real color is not read; the limit is reported by toast in debug builds
        // or by log otherwise, and white is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return window.getStatusBarColor();
        }

        if (Config.DEBUG) {
            XToastUtil.showToast("Android 6.0 以上允许设置状态栏颜色");
        } else {
            XLogUtil.log().d("Android 6.0 以上允许设置状态栏颜色");
        }

        return Color.WHITE;
    }

    public static void setStatusBarColor(Activity activity,@ColorInt int statusBarColor) {
        setStatusBarColor(activity.getWindow(), statusBarColor);
    }

    public static void setStatusBarColor(Window window,@ColorInt int statusBarColor) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(statusBarColor);
        } else {
            if (Config.DEBUG) {
                XToastUtil.showToast("Android 6.0 以上允许设置状态栏颜色");
            } else {
                XLogUtil.log().d("Android 6.0 以上允许设置状态栏颜色");
            }
        }
    }

    public static void setStatusBarColorResource(Activity activity, @ColorRes int statusBarColorResId) {
        setStatusBarColor(activity, XCompat.getColor(activity, statusBarColorResId));
    }

    /**
     * On API 23+ the chain stops at the first helper that returns true, so the standard flag is
     * touched only when both reflection paths fail. dark=true ORs in
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (dark icons) and false masks it out, keeping all other bits.
     * Below API 23 the method only logs.
     */
    public static void setStatusBarMode(Activity activity,boolean dark) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!setMiuiDarkStatusBar(activity.getWindow(), dark)) {
                if (!setMeizuDarkStatusBar(activity.getWindow(), dark)) {
                    int uiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                    if (dark) {
                        uiVisibility = uiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        uiVisibility = uiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    activity.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
                }
            }
        }else{
            XLogUtil.log().d("Android 6.0 以上允许设置状态栏的深浅色模式");
        }
    }

    public static void transParentNavBar(Window win) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        // Turning off contrast enforcement on API 29+ stops the system from tinting the
        // transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            win.setNavigationBarContrastEnforced(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) == 0) {
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        View decorView = win.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        // ORing these flags into the existing bits lets content lay out behind both the status and
        // navigation bars while keeping insets stable.
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(visibility);
    }
}
