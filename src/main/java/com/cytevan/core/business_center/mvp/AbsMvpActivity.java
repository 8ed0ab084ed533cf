/*
 * Activity base for presenter-driven screens. During AbsActivity's onCreate it creates the
 * presenter and feeds it the intent extras before initView runs. It clears the presenter on
 * destroy and implements the IView toast, loading and context calls.
 */
package com.cytevan.core.business_center.mvp;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.support.utils.XToastUtil;

public abstract class AbsMvpActivity<P extends IPresenter> extends AbsActivity implements IView{

    P presenter;

    /**
     * initPresenter must call setPresenter, because the presenter is used on the next line. The
     * intent extras are a null Bundle when the intent carries none.
     */
    @CallSuper
    @Override
    protected void initData() {
        super.initData();
        initPresenter();
        presenter.initData(getIntent().getExtras());

    }

    protected abstract void initPresenter();

    protected P getPresenter() {
        return presenter;
    }

    protected void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before a presenter was ever set.
        if(presenter!=null) presenter.clear();
    }

    @Override
    public void showToast(String message) {
        XToastUtil.showToast(message);
    }

    @Override
    public void showLoading(String message) {
        super.showProgressDialogMessage(message);
    }

    @Override
    public void showLoading() {
        super.showProgressDialogMessage("加载中...");
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }
}
