/*
 * Base fragment that builds its root view from a layout id or a supplied view. It binds
 * ButterKnife fields, wires an optional toolbar back arrow to finish the activity, then calls
 * findIdByView, initAllData and setOnListener in that order. It holds the host activity, an Rx
 * subscription set that is released in onDestroy, and one reusable progress dialog. Showing and
 * dismissing that dialog both check that the activity is still alive. initLazyData runs when the
 * fragment is visible, either at activity creation or when the visibility hint turns on, and pause
 * and resume are reported to EventStatisticsUtil.
 */
package com.cytevan.core.business_center.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {
    /**
     * Root view built in onCreateView and passed to every subclass hook.
     */
    public View mView;

    public Toolbar mToolbar;
    /**
     * Created in onCreate; onDestroy unsubscribes it only when it holds at least one subscription.
     */
    public CompositeSubscription subscriptions;

    /**
     * Fragment 所在 Activity
     */
    @Nullable
    public FragmentActivity mActivity;
    /**
     * ButterKnife binding made in onCreateView; it is unbound and nulled in onDestroyView so a
     * re-created view binds afresh.
     */
    private Unbinder unbinder;

    /**
     * Set on the root view in onCreateView, replacing whatever params inflation gave it; override
     * to size the root differently.
     */
    protected ViewGroup.LayoutParams createDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public abstract void findIdByView(View mView);

    public abstract void initAllData();

    public void initLazyData() {
    }

    /**
     * Return a nonzero layout id to inflate it, or 0 to fall back to onCreateViewLayoutView; a
     * nonzero result is requested twice per onCreateView.
     */
    public abstract int onCreateViewLayoutId(@Nullable Bundle savedInstanceState);

    /**
     * Only consulted when onCreateViewLayoutId returns 0.
     */
    public View onCreateViewLayoutView(@Nullable Bundle savedInstanceState) {
        return null;
    }

    protected Dialog buildProgressDialog(String message, XAlertDialogUtil.Callback callback) {
        return XAlertDialogUtil.progressDialog(getActivity(), message, callback);
    }

    /**
     * isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check isFinishing
     * instead; a null activity does not block the dismiss, and a dialog that is not showing is
     * left alone.
     */
    public void dismissProgressDialog() {
        // 这时候可能已经退出当前 activity, 再负责 dialog 就抛异常了, 所以这里判断一下
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }
        } else {
            if (getActivity() != null && getActivity().isDestroyed()) {
                return;
            }
        }
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Built by the first showProgressDialog call and then reused, so later calls keep the first
     * call's message and callback.
     */
    protected Dialog mProgressDialog;

    /**
     * Captured in onCreate so subclasses can tell a fresh start from a restore.
     */
    private Bundle savedInstanceState;

    protected Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    public Toolbar getSupportActionBar() {
        return mToolbar;
    }

    protected boolean hasSavedInstanceState() {
        return savedInstanceState != null;
    }

    public boolean isProgressDialogShow() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The hint defaults to true, so a fragment outside a pager loads lazy data here, before
        // super.onActivityCreated runs.
        if (getUserVisibleHint()) {
            initLazyData();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Cached here and refreshed in onStart; onCreateView and the toolbar click rely on it
        // being set.
        mActivity = getActivity();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (onCreateViewLayoutId(savedInstanceState) != 0) {
            // Inflates with the activity's inflater rather than the one passed in, without
            // attaching to container.
            mView = mActivity.getLayoutInflater().inflate(onCreateViewLayoutId(savedInstanceState), container, false);
        } else {
            mView = onCreateViewLayoutView(savedInstanceState);
        }
        mView.setLayoutParams(createDefaultLayoutParams());
        // The toolbar is optional; when present, its navigation click finishes the whole activity.
        mToolbar = mView.findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
        }
        // Binding comes before the subclass hooks so their code sees ButterKnife-injected fields
        // already set.
        unbinder = ButterKnife.bind(this, mView);
        findIdByView(mView);
        initAllData();
        setOnListener();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventStatisticsUtil.onPause(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventStatisticsUtil.onResume(mActivity);
    }

    @Override
    public void onStart() {
        super.onStart();
        mActivity = getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible needs the fragment added with its view attached, so a hint that arrives before
        // the view exists is skipped here and picked up in onActivityCreated; initLazyData can run
        // again each time the hint turns true.
        if (isVisibleToUser && isVisible()) {
            initLazyData();
        }
    }

    /**
     * Returns silently when the activity is gone or finishing; message and callback only matter
     * when the dialog is first built.
     */
    public void showProgressDialog(final String message, final XAlertDialogUtil.Callback callback) {
        Activity activity = getActivity();
        // 这时候可能已经退出当前 activity, 再负责 dialog 就抛异常了, 所以这里判断一下
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = buildProgressDialog(message, callback);
        }
        mProgressDialog.show();
        // Reapplied on every show, so taps outside never cancel the dialog.
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    public void showProgressDialogLoading() {
        showProgressDialog(getString(R.string.loading), null);
    }

    public void showProgressDialogMessage(String message) {
        showProgressDialog(message, null);
    }

    public abstract void setOnListener();


}
