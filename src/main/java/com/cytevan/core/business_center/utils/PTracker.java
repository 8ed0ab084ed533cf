package com.cytevan.core.business_center.utils;

import android.content.Context;

import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XNetUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTimeUtil;

/**
 * Reports, once a day, the state the app runs in (whether notifications are allowed, the network
 * type) as the "app_operation" event.
 */
public final class PTracker {

    private static final String KEY_LAST_REPORT = "PreferencesKey_PTrackerLastReport";

    private PTracker() {
    }

    public static void operation(Context context) {
        long now = System.currentTimeMillis();
        if (XTimeUtil.isSameDayOfMillis(XSharePreferencesUtil.getLong(KEY_LAST_REPORT, 0), now)) {
            return;
        }
        XSharePreferencesUtil.putLong(KEY_LAST_REPORT, now);
        EventStatisticsUtil.onEvent("app_operation",
                "push_allowed", String.valueOf(XAppUtil.allowedPush(context)),
                "net_type", String.valueOf(XNetUtil.getCurrentNetworkType(context)));
    }
}
