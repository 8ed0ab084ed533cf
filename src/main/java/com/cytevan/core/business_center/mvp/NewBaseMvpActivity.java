/*
 * Base activity that builds its presenter and runs setup in a fixed order inside onCreate. First
 * the presenter is created and given the intent extras. Then the subclass's initData and initView
 * run, and last an optional lifecycle delegate is created and told onCreate. Later lifecycle
 * callbacks reach that delegate after the superclass has handled them, and onDestroy also clears
 * the presenter. The BaseView loading and toast calls go to the superclass progress dialog and the
 * toast utility, and getContext returns the superclass's mActivity.
 */
package com.cytevan.core.business_center.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.support.utils.XToastUtil;

/**
 * 新MVP模式BaseActivity
 */
public abstract class NewBaseMvpActivity<P extends BasePresenter> extends BusinessBaseActivity implements BaseView {

    P presenter;
    private ActivityLifecycleDelegate lifecycleDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initPresenter must return a non-null presenter, because initData is called on it at
        // once; the presenter therefore already holds its data when the subclass's initData and
        // initView run.
        presenter = initPresenter();
        presenter.initData(getIntent().getExtras());

        initData();

        initView();

        // The delegate is created after the views exist, so its onCreate can rely on them.
        lifecycleDelegate = initLifecycleDelegate();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onCreate();
        }
    }

    //TODO:禁止使用initListener,findViewByIds,initAllData
    @Override
    public final void initListener() {
    }

    @Override
    public final void findViewByIds(){
    }

    @Override
    public final void initAllData() {
    }

    @CallSuper
    protected void initData() {

    }

    //TODO:以下初始化步骤不要初调用
    protected abstract void initView();

    protected abstract P initPresenter();

    /**
     * The default null means no lifecycle callbacks are forwarded, since every forward checks for
     * null first.
     */
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        return null;
    }

    @Override
    public void showLoading(String loadingText) {
        super.showProgressDialogMessage(loadingText);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(String toast) {
        XToastUtil.showToast(toast);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate's onDestroy runs before the presenter is cleared, so the presenter is still
        // intact while the delegate tears down.
        if (null != lifecycleDelegate) {
            lifecycleDelegate.onDestroy();
        }
        if (null != presenter) {
            presenter.clear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != lifecycleDelegate) {
            lifecycleDelegate.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != lifecycleDelegate) {
            lifecycleDelegate.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != lifecycleDelegate) {
            lifecycleDelegate.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != lifecycleDelegate) {
            lifecycleDelegate.onStop();
        }
    }


}
