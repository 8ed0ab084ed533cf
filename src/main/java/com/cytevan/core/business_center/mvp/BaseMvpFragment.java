/*
 * Fragment base for the BasePresenter family. setPresenter stores the presenter and passes it the
 * fragment arguments, and onDestroyView clears it. BaseView toast and loading calls go to
 * XToastUtil and the fragment's progress dialog.
 */
package com.cytevan.core.business_center.mvp;

import androidx.annotation.CallSuper;

import com.cytevan.core.business_center.fragment.base.BaseFragment;
import com.cytevan.core.support.utils.XToastUtil;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView {
    protected P presenter;

    public static final String TAG = "BaseMvpFragment";

    @CallSuper
    protected void setPresenter(P presenter) {
        this.presenter = presenter;
        // getArguments returns null when no arguments were set, so presenters must accept a null
        // Bundle.
        this.presenter.initData(getArguments());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null)
            presenter.clear();
    }

    @Override
    public void showToast(String message) {
        XToastUtil.showToast(message);
    }

    @Override
    public void showLoading(String message) {
        showProgressDialogMessage(message);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
