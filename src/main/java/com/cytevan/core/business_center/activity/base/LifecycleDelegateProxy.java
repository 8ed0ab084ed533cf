/*
 * Forwards each lifecycle callback to every added delegate, in the order they were added.
 * onDestroy forwards and then empties the list, so a reused proxy needs its delegates added again.
 */
package com.cytevan.core.business_center.activity.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 生命周期代理，将生命周期方法分发给所有已添加的托管
 *
 * @see #addDelegate(ActivityLifecycleDelegate) 添加托管
 * @see #removeDelegate(ActivityLifecycleDelegate) 移除托管
 */
@Deprecated
public class LifecycleDelegateProxy implements ActivityLifecycleDelegate {

    /**
     * A list, so the same delegate added twice gets every callback twice; remove drops only its
     * first occurrence.
     */
    private List<ActivityLifecycleDelegate> delegates = new ArrayList<>();

    /**
     * 添加托管 delegate
     */
    public void addDelegate(ActivityLifecycleDelegate lifecycleDelegate) {
        // Null is ignored here and in removeDelegate, so the loops never meet a null entry.
        if (lifecycleDelegate == null) return;
        delegates.add(lifecycleDelegate);
    }

    /**
     * 移除托管 delegate
     */
    public void removeDelegate(ActivityLifecycleDelegate delegate) {
        if (delegate == null) return;
        delegates.remove(delegate);
    }


    @Override
    public void onCreate() {
        // Adding or removing a delegate from inside a callback changes the list mid-loop and
        // throws ConcurrentModificationException.
        for (ActivityLifecycleDelegate delegate : delegates) {
            delegate.onCreate();
        }
    }

    @Override
    public void onStart() {
        for (ActivityLifecycleDelegate delegate : delegates) {
            delegate.onStart();
        }
    }

    @Override
    public void onResume() {
        for (ActivityLifecycleDelegate delegate : delegates) {
            delegate.onResume();
        }
    }

    @Override
    public void onPause() {
        for (ActivityLifecycleDelegate delegate : delegates) {
            delegate.onPause();
        }
    }

    @Override
    public void onStop() {
        for (ActivityLifecycleDelegate delegate : delegates) {
            delegate.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (ActivityLifecycleDelegate delegate : delegates) {
            delegate.onDestroy();
        }
        // Cleared only after every delegate has had its onDestroy.
        delegates.clear();
    }
}
