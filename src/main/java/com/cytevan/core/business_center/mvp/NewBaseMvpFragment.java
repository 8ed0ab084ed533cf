/*
 * Base fragment that creates its presenter in onCreate, hands it the fragment arguments and clears
 * it in onDestroyView. Loading and toast calls go to the superclass progress dialog and the toast
 * utility.
 */
package com.cytevan.core.business_center.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.fragment.base.NewBaseFragment;
import com.cytevan.core.support.utils.XToastUtil;

/**
 * 新MVP模式BaseFragment
 *
 */

public abstract class NewBaseMvpFragment<P extends BasePresenter> extends NewBaseFragment {

    public static final String TAG = "BaseMvpFragment";
    private P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter gets its data before super.onCreate runs, so anything the superclass does
        // during onCreate can already reach it through getPresenter.
        presenter = initPresenter();
        presenter.initData(getArguments());
        super.onCreate(savedInstanceState);
    }

    protected abstract P initPresenter();

    public P getPresenter() {
        return presenter;
    }

    public void showLoading(String msg) {
        this.showProgressDialogMessage(msg);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        // The default layout id of 0 names no layout; subclasses return their own id.
        return 0;
    }

    @Override
    protected void initData() {

    }
    public void dismissLoading() {
        this.dismissProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.clear();
    }

    public void showToast(String msg) {
        XToastUtil.showToast(msg);
    }
}
