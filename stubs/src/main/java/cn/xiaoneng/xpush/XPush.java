package cn.xiaoneng.xpush;

import android.content.Context;

/** Stand-in for the Xiaoneng customer-service SDK (cn.xiaoneng): which screen a tapped chat notification opens. No push reaches this machine. */
public class XPush {
    private static Class<?> target;

    public static void setNotificationClickToActivity(Context context, Class<?> activityClass) {
        target = activityClass;
    }
}
