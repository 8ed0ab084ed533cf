/*
 * Keeps a list of floating window views, each paired with a Bundle of saved state, and moves them
 * between activities as ActivityDetector reports lifecycle events. start registers the manager
 * with ActivityDetector, and stop and onAppDestroy empty the list and unregister it. When an
 * activity pauses, each view bound to it records in its Bundle whether it is showing, plus its own
 * state. On the next activity change, views bound to the old activity, unbound views and
 * always-on-top views are rebound to the new activity, and always-on-top views that were showing
 * are shown again. On destroy, views bound to the dead activity are recycled and the ones that are
 * not always-on-top are dropped.
 */
package com.cytevan.core.support.widgets.window;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.cytevan.core.support.widgets.ActivityDetector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 悬浮窗管理器. <br/>
 *     1.统一管理展示、销毁等. <br/>
 *     2.处理Activity的生命周期回调与悬浮窗View的回调. <br/>
 *     3.App前后台切换回调. <br/>
 */
public abstract class BaseWindowViewManager implements ActivityDetector.ActivityChangedListener {

    /**
     * Each entry pairs a view with the Bundle it saves into and restores from. The list is created
     * lazily by add or remove, and every callback returns early while it is still null.
     */
    protected List<Pair<ManageableWindowView, Bundle>> windowViewList;
    /**
     * Set by start and cleared by stop and onAppDestroy; it only reports state and gates nothing
     * here.
     */
    private boolean isStarted;

    /**
     * Written in onActivityPaused and read in onActivityChanged to decide whether an always-on-top
     * view is shown again on the new activity.
     */
    private static final String KEY_IS_SHOWING = "IS_SHOWING";

    public interface ManageableWindowView {
        Activity getBindActivity();
        boolean isShowing();
        boolean hide();
        boolean show();
        boolean isAlwaysTopOnActivity();
        void bindActivity(Activity bindActivity);
        void onActivityPaused();
        void detachAndRecycle();

        void onForegroundChanged(boolean foreground, ComponentName componentName);

        void onRestoreAppState(Bundle savedInstanceState);
        void onSaveAppState(Bundle outState);
    }

    /**
     * Appends the view with a fresh empty Bundle, then calls onRestoreAppState on every entry, not
     * just the new one. Views already in the list therefore get their last saved Bundle again each
     * time any view is added. Adding the same view twice creates two entries.
     */
    public void add(ManageableWindowView windowView){
        if (windowViewList == null) {
            windowViewList = new CopyOnWriteArrayList<>();
        }
        windowViewList.add(new Pair<>(windowView, new Bundle()));
        for (Pair<ManageableWindowView, Bundle> windowViewPair : windowViewList) {
            windowViewPair.first.onRestoreAppState(windowViewPair.second);
        }
    }

    /**
     * Matches by instance identity, not equals. It recycles and removes only the first matching
     * entry, and ignores a view that is not in the list.
     */
    public void remove(ManageableWindowView windowView){
        if (windowViewList == null) {
            windowViewList = new CopyOnWriteArrayList<>();
        }
        for (int i = 0; i < windowViewList.size(); i++) {
            ManageableWindowView windowViewItem = windowViewList.get(i).first;
            if (windowViewItem == windowView) {
                windowViewItem.detachAndRecycle();
                // Removing by index while looping by index is only sound because the loop breaks
                // straight after.
                windowViewList.remove(i);
                break;
            }
        }
    }

    /**
     * Each view is recycled before the list is emptied, and their saved Bundles are discarded with
     * the entries.
     */
    public void clear(){
        if (windowViewList != null) {
            for (Pair<ManageableWindowView, Bundle> windowViewPair : windowViewList) {
                windowViewPair.first.detachAndRecycle();
            }
            windowViewList.clear();
        }
    }

    public boolean isStarted() {
        return isStarted;
    }

    @CallSuper
    public void initialize(){
        clear();
    }

    @Override
    public void onActivityChanged(Activity oldActivity, Activity newActivity) {
        if(windowViewList == null) return;

        for (Pair<ManageableWindowView, Bundle> windowViewPair : windowViewList) {

            ManageableWindowView windowView = windowViewPair.first;
            Bundle bundle = windowViewPair.second;

            if (windowView.isAlwaysTopOnActivity()
                    || windowView.getBindActivity() == null
                    || windowView.getBindActivity() == oldActivity) {

                // Non-top views are only rebound; this method neither shows nor hides them.
                if (!windowView.isAlwaysTopOnActivity()) {
                    //非置顶的View，到可见Activity再重新绑定
                    windowView.bindActivity(newActivity);
                } else {
                    //置顶的悬浮窗，根据其显示状态来判断是否重新显示
                    if (!bundle.getBoolean(KEY_IS_SHOWING, false)) {
                        windowView.bindActivity(newActivity); //未显示，重新绑定后无需显示
                    } else {
                        // Recycling first detaches the view from the old activity before it is
                        // bound to and shown on the new one.
                        windowView.detachAndRecycle();
                        windowView.bindActivity(newActivity); //回到可见Activity，重新绑定并显示
                        windowView.show();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        if (windowViewList == null) return;
        for (Pair<ManageableWindowView, Bundle> windowViewPair : windowViewList) {
            if (windowViewPair.first.getBindActivity() == activity) {
                windowViewPair.first.detachAndRecycle();
                if (!windowViewPair.first.isAlwaysTopOnActivity()) {
                    //移除非常显View
                    remove(windowViewPair.first);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (windowViewList == null) return;
        for (Pair<ManageableWindowView, Bundle> windowViewPair : windowViewList) {

            if (windowViewPair.first.getBindActivity() == activity) {

                windowViewPair.first.onActivityPaused();

                windowViewPair.second.putBoolean(KEY_IS_SHOWING, windowViewPair.first.isShowing());
                windowViewPair.first.onSaveAppState(windowViewPair.second);
            }

        }
    }

    @Override
    public void onForegroundChanged(boolean foreground, ComponentName componentName) {
        if (windowViewList == null) return;
        for (Pair<ManageableWindowView, Bundle> windowViewPair : windowViewList) {
            windowViewPair.first.onForegroundChanged(foreground, componentName);
        }
    }

    @UiThread
    public void onAppDestroy(){
        clear();
        ActivityDetector.getInstance().unsubscribeActivityChange(this);
        isStarted = false;
    }

    public void start(){
        ActivityDetector.getInstance().observeActivityChange(this);
        isStarted = true;
    }

    public void stop(){
        clear();
        ActivityDetector.getInstance().unsubscribeActivityChange(this);
        isStarted = false;
    }
}
