/*
 * Base activity that runs a fixed startup order in onCreate: initData, then initView, then an
 * optional lifecycle delegate. onStart, onResume, onPause, onStop and onDestroy are forwarded to
 * that delegate after the superclass call. The three BusinessBaseActivity setup hooks are
 * overridden as final no-ops, so subclasses put their setup in initData and initView instead.
 */
package com.cytevan.core.business_center.mvp;

import android.os.Bundle;

import androidx.annotation.CallSuper;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;

import javax.inject.Inject;

import dagger.android.DispatchingAndroidInjector;

public abstract class AbsActivity extends BusinessBaseActivity {

    private ActivityLifecycleDelegate lifecycleDelegate;

    // Set by the component through AbsActivity_MembersInjector.
    @Inject
    DispatchingAndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector;
    @Inject
    DispatchingAndroidInjector<android.app.Fragment> frameworkFragmentInjector;

    /**
     * Runs before initView, so views built there can use data prepared here.
     */
    @CallSuper
    protected void initData(){}

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();

        // The delegate is created after initView, so it can rely on views already existing.
        // Returning null from initLifecycleDelegate turns off all forwarding.
        lifecycleDelegate = initLifecycleDelegate();
        if (lifecycleDelegate != null) lifecycleDelegate.onCreate();
    }

    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(lifecycleDelegate!=null) lifecycleDelegate.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(lifecycleDelegate!=null) lifecycleDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(lifecycleDelegate!=null) lifecycleDelegate.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(lifecycleDelegate!=null) lifecycleDelegate.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(lifecycleDelegate!=null) lifecycleDelegate.onStop();
    }

    /**
     * Final and empty so subclasses cannot bring back this setup path.
     */
    @Override
    public final void findViewByIds() {

    }

    @Override
    public final void initListener() {

    }


    @Override
    public final void initAllData() {

    }

}
