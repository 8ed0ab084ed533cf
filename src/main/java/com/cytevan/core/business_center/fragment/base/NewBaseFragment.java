/*
 * Base fragment that replaces BaseFragment's three setup hooks with initData and initView. These
 * run in that order after the view is built and bound. It can also pass every lifecycle callback
 * to one FragmentLifecycleDelegate obtained in onCreate. Each forward runs after the superclass
 * version of the callback.
 */
package com.cytevan.core.business_center.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class NewBaseFragment extends BaseFragment {
    @Deprecated
    private FragmentLifecycleDelegate lifecycleDelegate;

    protected abstract void initView(@NonNull View view);

    protected abstract void initData();

    @Override
    public final void findIdByView(View mView) {
        // 子类使用 initData 和 initView
    }

    @Override
    public final void initAllData() {
        // 子类使用 initData 和 initView
    }

    @Override
    public final void setOnListener() {
        // 子类使用 initData 和 initView
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The superclass runs first, so any initLazyData call happens before the delegate hears of
        // it.
        super.onActivityCreated(savedInstanceState);
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onActivityCreated();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so mActivity and subscriptions already exist when the
        // factory runs.
        lifecycleDelegate = initLifecycleDelegate();
    }

    @Deprecated
    @Nullable
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // By this point the superclass has bound views and called the empty final hooks, so
        // initData and then initView see bound fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initData();
        initView(view);
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onCreateView();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // The superclass has already released subscriptions when the delegate receives onDestroy.
        super.onDestroy();
        if (lifecycleDelegate != null){
            lifecycleDelegate.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lifecycleDelegate != null){
            lifecycleDelegate.onDestroyView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (lifecycleDelegate != null){
            lifecycleDelegate.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(lifecycleDelegate !=null){
            lifecycleDelegate.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleDelegate != null){
            lifecycleDelegate.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleDelegate != null){
            lifecycleDelegate.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleDelegate !=null){
            lifecycleDelegate.onStop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (lifecycleDelegate !=null){
            lifecycleDelegate.setUserVisibleHint(isVisibleToUser);
        }
    }
}
