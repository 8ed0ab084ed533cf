/*
 * Gives every FragmentLifecycleDelegate callback an empty body, so a concrete delegate compiles
 * with only the callbacks it reacts to. Being abstract, it can't be created directly.
 */
package com.cytevan.core.business_center.fragment.base;

/**
 * A FragmentLifecycleDelegate that does nothing on each callback: subclasses override the ones
 * they need.
 */
public abstract class AbsLifecycleDelegate implements FragmentLifecycleDelegate {

    @Override
    public void onActivityCreated() {
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDestroyView() {
    }

    /**
     * The flag is ignored here, as is the one of setUserVisibleHint; a subclass reads it only by
     * overriding.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }
}
