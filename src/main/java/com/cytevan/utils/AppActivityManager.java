/*
 * Process-wide singleton that keeps at most two share activities and finishes the oldest when a
 * third arrives. Instances come only from getInstance, which is backed by a lazily loaded holder
 * class.
 */
package com.cytevan.utils;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Activity管理者
 */

public class AppActivityManager {
    private LinkedList<Activity> activities = new LinkedList<>();

    public static AppActivityManager getInstance() {
        return AppActivityManagerHolder.INSTANCE;
    }

    public void addShareActivity(Activity activity) {
        // With two already held, the oldest is finished unless it is already finishing, then
        // dropped. For example, adding C to [A, B] finishes A and leaves [B, C].
        if (activities.size() < 2) {
            activities.add(activity);
        } else {
            Activity firstActiviy = activities.getFirst();
            if (! firstActiviy.isFinishing()) {
                firstActiviy.finish();
            }
            activities.removeFirst();
            activities.add(activity);
        }
    }

    /**
     * 只移除ShareActivity，不执行finish
     *
     * @param activity
     */
    public void finishShareActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }


    private AppActivityManager() {
    }

    private static class AppActivityManagerHolder {
        private static AppActivityManager INSTANCE = new AppActivityManager();
    }
}
