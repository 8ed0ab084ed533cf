/*
 * Base fragment that supplies an empty initData and a layout id of 0. Thin wrappers route toast
 * requests to XToastUtil and loading requests to the NewBaseFragment progress-dialog calls.
 */
package com.cytevan.core.business_center.mvp;

import android.content.Context;
import android.os.Bundle;

import com.cytevan.core.business_center.fragment.base.NewBaseFragment;
import com.cytevan.core.support.utils.XToastUtil;

import javax.inject.Inject;

import dagger.android.DispatchingAndroidInjector;

public abstract class AbsFragment extends NewBaseFragment {

    public static final String TAG = "AbsFragment";

    // Set by the component through AbsFragment_MembersInjector.
    @Inject
    DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector;

    @Override
    protected void initData(){}

    /**
     * Returns 0, so a subclass that inflates a layout through this hook must override it.
     */
    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void showToast(String message) {
        XToastUtil.showToast(message);
    }

    public void showLoading(String message) {
        showProgressDialogMessage(message);
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }

    /**
     * Shows the progress dialog with a fixed default loading message.
     */
    public void showLoading() {
        showProgressDialogMessage("加载中...");
    }
}
