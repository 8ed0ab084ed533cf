/*
 * Tracks the app's current top Activity and foreground state, and passes lifecycle events to
 * registered listeners. The first listener added through observeActivityChange registers
 * Application lifecycle callbacks. It also starts a main-thread poll, run through UiHandlerHelper
 * every second, that compares XUtil.isForegroundRunning with its previous result. Removing the
 * last listener unregisters the callbacks, stops the poll and forgets the top Activity. Started
 * and resumed events update topActivity and report changes, while paused and destroyed events set
 * currentLifeCycle before notifying. Before each dispatch the listeners are copied from
 * holdingListener into runningListener, so the registered list can change while the loop runs.
 */
package com.cytevan.core.support.widgets;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevan.core.support.utils.ReflectionUtils;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.core.support.utils.helper.UiHandlerHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityDetector
{
    public static final int LIFE_ON_CREATE = 0;
    public static final int LIFE_ON_DESTROY = -1;
    public static final int LIFE_ON_PAUSE = 2;
    public static final int LIFE_ON_RESUME = 1;
    private Application.ActivityLifecycleCallbacks activityCallback;
    /**
     * Holds one of the LIFE_ values; until the first lifecycle event it is 0, the same as
     * LIFE_ON_CREATE.
     */
    private int currentLifeCycle;
    private boolean detectorStarted;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityLifeCycle
    {
    }

    /**
     * holdingListener is the registered set in insertion order; runningListener is only the copy
     * iterated during a dispatch.
     */
    private List<ActivityChangedListener> holdingListener = new ArrayList<>();
    private List<ActivityChangedListener> runningListener = new ArrayList<>();

    private Activity topActivity;
    private ForegroundDetector foregroundDetector;

    public interface ActivityChangedListener
    {
        void onActivityChanged(Activity oldActivity, Activity newActivity);

        void onActivityDestroy(Activity destroyed);

        void onActivityPaused(Activity paused);

        void onForegroundChanged(boolean isForeground, ComponentName component);
    }

    private void checkActivityExist(Activity activity)
    {
        // Reached when the same Activity is reported again. For example, A is paused and then
        // resumed, which moves the state from LIFE_ON_PAUSE back to LIFE_ON_RESUME unless A is
        // finishing.
        if (activity == null || activity.isFinishing())
        {
            currentLifeCycle = LIFE_ON_DESTROY;
        }
        else
        {
            currentLifeCycle = LIFE_ON_RESUME;
        }
    }

    public static ActivityDetector getInstance()
    {
        return ActivityDetectorHolder.instance;
    }

    /**
     * 反射方式获取顶部 Activity
     */
    @Nullable
    public static Activity getTopActivityByReflection()
    {
        // Finds the record in ActivityThread's mActivities whose launching intent names the top
        // component's class. When several instances of that class exist, the one returned is
        // whichever the map yields first. Any reflection exception is printed and yields null.
        String topActivityClassName = XUtil.getTopComponentClassName();

        if(TextUtils.isEmpty(topActivityClassName))
        {
            return null;
        }

        try
        {
            //获取到当前中的ActivityThread对象
            Object activityThread = ReflectionUtils.invokeStatic("android.app.ActivityThread", "currentActivityThread");

            if(activityThread == null)
            {
                return null;
            }

            //获取到mActivities字段对象
            //noinspection unchecked
            Map<Object, Object> mActivities = (Map<Object, Object>) ReflectionUtils.getFieldValue(activityThread, "mActivities");

            if(mActivities == null)
            {
                return null;
            }

            for(Object activityRecord : mActivities.values())
            {
                Intent activityIntent = (Intent) ReflectionUtils.getFieldValue(activityRecord, "intent");

                if(activityIntent != null)
                {
                    if(topActivityClassName.equals(activityIntent.getComponent().getClassName()))
                    {
                        return (Activity) ReflectionUtils.getFieldValue(activityRecord, "activity");
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取最顶部的Activity
     *
     * @return topActivity
     */
    public Activity getTopActivity()
    {
        // Reflection is used only while the cache is null; after that, only lifecycle callbacks
        // replace the value, and stop clears it.
        if(topActivity == null)
        {
            topActivity = getTopActivityByReflection();
        }
        return topActivity;
    }

    private void refreshCurrentActivity(Activity activity)
    {
        Activity oldActivity = topActivity;

        // Runs on both start and resume. When A is on top and B starts, onActivityStarted(B)
        // reports the change from A to B without touching the state. onActivityResumed(B) then
        // finds the same Activity and sets LIFE_ON_RESUME.
        if (oldActivity != activity)
        {
            setTopActivity(activity);
            signalOnChanged(oldActivity, activity);
        }
        else
        {
            checkActivityExist(activity);
        }
    }

    /**
     * 判断应用是否在前台
     *
     * @return 是否在前台显示
     */
    public boolean isForegroundRunning()
    {
        // Both checks must pass. The second one reads the last polled value, so it can lag the
        // real state by up to a second.
        return currentLifeCycle == LIFE_ON_RESUME && foregroundDetector.isForeground();
    }

    private void registerActivityCallback()
    {
        activityCallback = new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState)
            {

            }

            @Override
            public void onActivityStarted(Activity activity)
            {
                refreshCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity)
            {
                refreshCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity)
            {
                signalOnPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity)
            {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState)
            {

            }

            @Override
            public void onActivityDestroyed(Activity activity)
            {
                signalOnDestroy(activity);
            }
        };
        AppContextHelper.application().registerActivityLifecycleCallbacks(activityCallback);
    }

    private void setTopActivity(Activity activity)
    {
        this.topActivity = activity;
    }

    private void signalOnChanged(Activity oldActivity, Activity newActivity)
    {
        // Snapshot the listeners so that callbacks may add or remove listeners without disturbing
        // this loop.
        syncAllListener();

        for(ActivityChangedListener listener : runningListener)
        {
            listener.onActivityChanged(oldActivity, newActivity);
        }
    }

    private void signalOnDestroy(Activity destroyed)
    {
        // When the top activity is destroyed, the state is set before listeners run, so
        // isForegroundRunning() already returns false inside their callbacks.
        if (destroyed == topActivity)
        {
            currentLifeCycle = LIFE_ON_DESTROY;
        }
        syncAllListener();
        for (ActivityChangedListener listener : runningListener)
        {
            listener.onActivityDestroy(destroyed);
        }
    }

    private void signalOnForegroundChanged(boolean isForeground, ComponentName topActivity)
    {
        syncAllListener();
        for (ActivityChangedListener listener : runningListener)
        {
            listener.onForegroundChanged(isForeground, topActivity);
        }
    }

    private void signalOnPaused(Activity paused)
    {
        // Set for any paused Activity, whether or not it is the cached topActivity.
        currentLifeCycle = LIFE_ON_PAUSE;
        syncAllListener();

        for (ActivityChangedListener listener : runningListener)
        {
            listener.onActivityPaused(paused);
        }
    }

    /**
     * 开始监听 Activity 前后台切换等事件
     */
    private void start()
    {
        // Guarded so that each new listener calls this, but only the first call while stopped
        // registers and starts polling.
        if(!detectorStarted)
        {
            if(activityCallback == null)
            {
                registerActivityCallback();
            }

            foregroundDetector.startPolling();
            detectorStarted = true;
            // Fills the cache if it is empty and then reports it, so new listeners learn the
            // current top at once. If the cache was already set, old and new are the same object.
            Activity oldActivity = topActivity;
            getTopActivity();
            signalOnChanged(oldActivity, topActivity);
        }
    }

    /**
     * 停止对 Activity 前后台等周期的监听
     */
    private void stop()
    {
        if(detectorStarted)
        {
            // unregisterActivityCallback also nulls the callback, so a later start registers a
            // fresh one.
            unregisterActivityCallback();
            foregroundDetector.stopPolling();
            detectorStarted = false;
            // Cleared so that the next start reads the top Activity again through reflection.
            topActivity = null;
        }
    }

    private void syncAllListener()
    {
        runningListener.clear();
        runningListener.addAll(holdingListener);
    }

    private void unregisterActivityCallback()
    {
        AppContextHelper.application().unregisterActivityLifecycleCallbacks(activityCallback);
        activityCallback = null;
    }

    /**
     * 监听 Activity 变化
     */
    public void observeActivityChange(@NonNull ActivityChangedListener listener)
    {
        // Duplicate listeners are ignored.
        if(!holdingListener.contains(listener))
        {
            holdingListener.add(listener);
            start();
        }
    }

    /**
     * 取消对 Activity 的监听
     */
    public void unsubscribeActivityChange(@NonNull ActivityChangedListener listener)
    {
        if (holdingListener.contains(listener))
        {
            holdingListener.remove(listener);

            // Removing the last listener stops tracking; it resumes on the next
            // observeActivityChange.
            if (holdingListener.isEmpty())
            {
                stop();
            }
        }
    }

    private static class ActivityDetectorHolder
    {
        private static final ActivityDetector instance = new ActivityDetector();
    }

    private ActivityDetector()
    {
        // Runs on the first getInstance call. The top Activity found by reflection at that moment
        // becomes the first cached value.
        setTopActivity(getTopActivityByReflection());
        foregroundDetector = new ForegroundDetector();
    }

    /**
     * 检测应用是否前台
     */
    private class ForegroundDetector
    {
        private Runnable pollTask;
        private boolean lastForeground;

        public ForegroundDetector()
        {
            // Seeded once here and afterwards changed only by the poll task.
            this.lastForeground = XUtil.isForegroundRunning();
        }

        public void stopPolling()
        {
            if (pollTask != null)
            {
                UiHandlerHelper.getInstance().removeCallbacks(pollTask);
                pollTask = null;
            }
        }

        public void startPolling()
        {
            // Drops any earlier task from the queue so that only one polling chain exists.
            if (pollTask != null)
            {
                UiHandlerHelper.getInstance().removeCallbacks(pollTask);
            }

            pollTask = new Runnable()
            {
                @Override
                public void run()
                {
                    boolean last = lastForeground;
                    boolean curr = XUtil.isForegroundRunning();

                    // Reports transitions only. A value that stays true for many polls yields one
                    // event, when it first changes.
                    if (curr != last)
                    {
                        lastForeground = curr;
                        signalOnForegroundChanged(lastForeground, XUtil.getTopComponent());
                    }

                    // Reads the field, so once stopPolling sets it to null, a run already in
                    // progress does not post again.
                    if (pollTask != null)
                    {
                        UiHandlerHelper.getInstance().postDelayed(1000, pollTask);
                    }
                }
            };
            UiHandlerHelper.getInstance().postDelayed(1000, pollTask);
        }

        public boolean isForeground()
        {
            return lastForeground;
        }
    }

}
