/*
 * Swaps BaseActivity's three setup hooks for initData and initView: the old hooks become final
 * no-ops, and onCreate calls initData then initView after BaseActivity's setup. It then asks
 * initLifecycleDelegate for an optional delegate and forwards each lifecycle callback to it after
 * the matching super call.
 */
package com.cytevan.core.business_center.activity.base;

import android.os.Bundle;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;

/**
 * 所有自定义Activity的基类
 * <p>
 * 子类通过 {@link #initData()} 和 {@link #initView()} 初始化数据与视图
 */
public abstract class NewBaseActivity extends BusinessBaseActivity {
    /**
     * 生命周期 Delegate，不推荐这种方式
     */
    @Deprecated
    private ActivityLifecycleDelegate lifecycleDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();

        // Requested after initData and initView, so the delegate's onCreate sees views and data
        // already set up.
        lifecycleDelegate = initLifecycleDelegate();
        if (lifecycleDelegate != null)
            lifecycleDelegate.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every callback checks for null because the default initLifecycleDelegate returns null.
        if (lifecycleDelegate != null)
            lifecycleDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleDelegate != null)
            lifecycleDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleDelegate != null)
            lifecycleDelegate.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleDelegate != null)
            lifecycleDelegate.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the progress dialog and subscriptions are already
        // released.
        if (lifecycleDelegate != null)
            lifecycleDelegate.onDestroy();
    }

    /**
     * 托管的生命周期方法
     *
     * @return 生命周期托管，默认为 null
     */
    @Deprecated
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        // A subclass may return EnterOutEventDelegate or a LifecycleDelegateProxy that combines
        // several delegates.
        return null;
    }

    /**
     * 子View 初始化的数据
     */
    protected abstract void initData();

    /**
     * 初始化 View
     */
    protected abstract void initView();

    /**
     * Final so subclasses cannot put setup back into the old hooks.
     */
    @Override
    public final void findViewByIds() {
        //no impl
    }

    @Override
    public final void initAllData() {
        //no impl
    }

    @Override
    public final void initListener() {
        //no impl
    }
}
