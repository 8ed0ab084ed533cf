package com.cytevan.core.business_center.fragment.base;

/**
 * This class handle the fragment lifecycle method, allow fragment to
 * dynamic control the lifecycle by add a {@link FragmentLifecycleDelegate}.
 * <p>
 * Please use this class carefully, not break fragment life cycle.
 * <p>
 * For example: if you want to add a {@link FragmentLifecycleDelegate} in
 * {@link Fragment#onStart()}, please call {@link FragmentLifecycleDelegate#onStart()}
 * before {@link Fragment#setUserVisibleHint(boolean)}.
 */
@Deprecated
public interface FragmentLifecycleDelegate {
    /**
     * In NewBaseFragment every delegate method runs after the fragment's own super call for the
     * same callback.
     */
    void onActivityCreated();

    void onCreateView();

    void onDestroy();

    void onDestroyView();

    void onHiddenChanged(boolean hidden);

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void setUserVisibleHint(boolean isVisibleToUser);
}
