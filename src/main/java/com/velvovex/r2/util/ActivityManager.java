/*
 * Keeps a per-process list of open activities so code anywhere can close all of them, one class of
 * them, or all but a chosen set. Activities enter through addActivity and leave through
 * removeActivity, and the finish-all methods also remove what they finish. Every method except
 * hasActivity synchronizes on the single instance from getInstance, so they share one list under
 * one lock.
 */
package com.velvovex.r2.util;

import android.app.Activity;
import android.util.Log;

import com.velvovex.r2.activity.DwtBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下面适用于单例的模式，线程安全
 *
 * 请注意，当单开一个进程的时候，此ActivityManager实现了进程空间内的单例；
 * 但是存在多个进程的单例
 */
public class ActivityManager {

    private static final String TAG = "ActivityManager";

    /**
     * Holds activities in registration order; adding the same activity twice lists it twice, and
     * remove drops only the first match.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    private static ActivityManager instance;

    private ActivityManager() {

    }

    /**
     * Builds the instance on first call; synchronized so two threads cannot each create one.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Matches with equals, so removing an activity that was never added leaves the list
        // unchanged.
        activities.remove(activity);
    }

    /**
     * 以下方法比较笨重
     */
    public synchronized void finishAllActivity() {
        try {
            // An explicit iterator is needed because removing through a for-each loop over the
            // same list would throw ConcurrentModificationException.
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // Activities already finishing are not finished again but are still removed below;
                // an exception from any activity ends the loop and is only logged, leaving later
                // entries listed.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                iterator.remove();
            }
        } catch (Exception e) {
            Log.e(TAG, "finishAllActivity: ", e);
        }

    }

    /**
     * Compares full class names, so only that exact class matches, not subclasses; only the first
     * match is finished, and this method does not remove it from the list.
     */
    public synchronized void finshActivity(Class<? extends  Activity> clazz) {
        if(!ListUtil.isEmpty(activities)) {
            for(Activity activity : activities) {
                if(activity.getClass().getName().equals(clazz.getName())) {
                    activity.finish();
                    break;
                }
            }
        }
    }

    public synchronized void finishAllActivityExceptThis(List<String> activityClassNameList) {
        try {
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // Names must be full names as getClass().getName() returns them; a simple name
                // such as "MainActivity" matches nothing, so that activity would be finished too.
                if (!activityClassNameList.contains(activity.getClass().getName())) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "finishAllActivity: ", e);
        }
    }

    public synchronized void finishAllActivityExceptThis(Activity activityException) {
        try {
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // Compares by reference, so only that exact instance survives; passing null
                // finishes and removes every registered activity.
                if (activityException != activity) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "finishAllActivity: ", e);
        }
    }
    /**
     * Uses the same exact-name match as finshActivity and stops at the first hit; an empty list
     * gives false.
     */
    public boolean hasActivity(Class<? extends DwtBaseActivity> classType) throws Exception {
        boolean hasResult = false;
        if(!ListUtil.isEmpty(activities)) {
            for(Activity activity : activities) {
                if(activity.getClass().getName().equals(classType.getName())) {
                    hasResult = true;
                    break;
                }
            }
        }
        return hasResult;
    }
}
