/*
 * Passes each lifecycle callback to every registered delegate in the order they were added.
 * onDestroy also empties the list, so delegates must be re-added after that. Null delegates are
 * ignored by addDelegate and removeDelegate. Delegates must not add or remove delegates from
 * within a callback, since changing the ArrayList during a for-each loop throws
 * ConcurrentModificationException.
 */
package com.cytevan.core.business_center.fragment.base;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LifecycleDelegateProxy implements FragmentLifecycleDelegate {
    /**
     * Duplicates are allowed: a delegate added twice gets each callback twice, and removeDelegate
     * drops only one copy.
     */
    private List<FragmentLifecycleDelegate> delegates = new ArrayList<>();

    @Override
    public void onActivityCreated() {
        for (FragmentLifecycleDelegate d:delegates){
            d.onActivityCreated();
        }
    }

    @Override
    public void onCreateView() {
        for (FragmentLifecycleDelegate d:delegates){
            d.onCreateView();
        }
    }

    @Override
    public void onDestroy() {
        for (FragmentLifecycleDelegate d:delegates){
            d.onDestroy();
        }
        // Cleared after notifying, so every delegate still receives onDestroy.
        delegates.clear();
    }

    @Override
    public void onDestroyView() {
        for (FragmentLifecycleDelegate d:delegates){
            d.onDestroyView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        for (FragmentLifecycleDelegate d:delegates){
            d.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        for (FragmentLifecycleDelegate d:delegates){
            d.onPause();
        }
    }

    @Override
    public void onResume() {
        for (FragmentLifecycleDelegate d:delegates){
            d.onResume();
        }
    }

    @Override
    public void onStart() {
        for (FragmentLifecycleDelegate d:delegates){
            d.onStart();
        }
    }

    @Override
    public void onStop() {
        for (FragmentLifecycleDelegate d:delegates){
            d.onStop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        for (FragmentLifecycleDelegate d:delegates){
            d.setUserVisibleHint(isVisibleToUser);
        }
    }

    public void addDelegate(FragmentLifecycleDelegate delegate) {
        if (delegate == null) return;
        delegates.add(delegate);
    }

    public void removeDelegate(FragmentLifecycleDelegate delegate) {
        if (delegate == null) return;
        delegates.remove(delegate);
    }
}
