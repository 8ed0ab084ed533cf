/*
 * Activity base for the BasePresenter family. setPresenter stores the presenter and immediately
 * passes it the intent extras, and onDestroy clears it. The BaseView toast, loading and context
 * calls are forwarded to the base activity helpers.
 */
package com.cytevan.core.business_center.mvp;

import android.content.Context;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.support.utils.XToastUtil;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BusinessBaseActivity implements BaseView {
    protected P presenter;

    public static final String TAG = "BaseMvpActivity";

    /**
     * Must be given a non-null presenter, and initData runs again on every call.
     */
    protected void setPresenter(P presenter) {
        this.presenter = presenter;
        this.presenter.initData(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null)
            presenter.clear();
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
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }
}
