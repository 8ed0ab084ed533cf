package com.cytevan.core.business_center;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cytevan.core.business_center.di.DaggerApplication;
import com.cytevan.core.business_center.manager.XActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application of the business modules: the one instance, the screens of a login or sign-up
 * flow (closed together once it succeeds), app exit, and the flags of how the app was started.
 */
public abstract class BusinessApp extends DaggerApplication {

    private static BusinessApp instance;

    private final List<Activity> loginOrJoinActivities = new ArrayList<>();
    private boolean firstStartApp;
    private boolean startAppByPush;

    public static BusinessApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    /**
     * A screen of the login or sign-up flow; it is closed by {@link #loginOrJoinSuccess()}.
     */
    public void addLoginOrJoinActivity(Activity activity) {
        if (activity != null && !loginOrJoinActivities.contains(activity)) {
            loginOrJoinActivities.add(activity);
        }
    }

    /**
     * Login, sign-up or phone binding succeeded: closes every screen of the flow.
     */
    public void loginOrJoinSuccess() {
        for (Activity activity : new ArrayList<>(loginOrJoinActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        loginOrJoinActivities.clear();
    }

    /**
     * LoadResActivity ran MultiDex.install for the application. From Android 5 (the app's
     * minSdk) the VM loads every dex file itself, so no start waits for this.
     */
    public void installFinish(Application application) {
    }

    /**
     * Closes every open screen.
     */
    public void appExit() {
        loginOrJoinActivities.clear();
        XActivityManager.getInstance().appExit();
    }

    /** True while the first start shows the guide pages (set by AppStartActivity). */
    public boolean isFirstStartApp() {
        return firstStartApp;
    }

    public void setFirstStartApp(boolean firstStartApp) {
        this.firstStartApp = firstStartApp;
    }

    /** True when the app was started to open a route (a push or a link). */
    public boolean isStartAppByPush() {
        return startAppByPush;
    }

    public void setStartAppByPush(boolean startAppByPush) {
        this.startAppByPush = startAppByPush;
    }
}
