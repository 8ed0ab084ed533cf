/*
 * Provides the shared screen for job list fragments: a collapsing app bar with an optional ad
 * banner, a swipe-refresh list, and an identity-switch button. initView connects the views to the
 * presenter's ad data and to the toolbar title listener, and onDestroyView detaches them. The
 * presenter reports ad results through onAdSenseGroupSuccess, which fills the banner and expands
 * or collapses the app bar. Pull-to-refresh from the top works only while the app bar is fully
 * expanded. Load-more follows enableLoadMoreData. The switch button posts an event naming the
 * fragment set through initSwitchFragmentName.
 */
package com.cytevan.job.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.widgets.SwipeRefreshRecyclerView;
import com.cytevan.core.business_center.widgets.listener.ChangeToolBarTitleListener;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.job.R;
import com.cytevan.job.event.SwitchFragmentEvent;
import com.cytevan.job.presenter.AdsProtocol;
import com.cytevan.job.presenter.FindDataProtocol;
import com.cytevan.job.presenter.ListFilterProtocol;
import com.cytevan.job.view.JobAppBarLayoutBehavior;
import com.cytevan.job.view.adapter.RecruitmentAdSenseAdapter;
import com.cytevan.job.view.fragment.lifecycle.AccessReportFragmentDelegate;
import com.ypy.eventbus.EventBus;

public abstract class BaseJobListFragment<D, V extends FindDataProtocol.View & ListFilterProtocol.View & AdsProtocol.View, P extends FindDataProtocol.Presenter<D, V> & ListFilterProtocol.Presenter<V> & AdsProtocol.Presenter<V>> extends BaseFindDataFragment<D, V, P> implements ListFilterProtocol.View, FindDataProtocol.View, AdsProtocol.View {
    private RecruitmentAdSenseAdapter adSenseAdapter;
    /**
     * Subclasses set this to false to stop loading more when the list end is reached;
     * isReadyRefreshFromEnd returns it directly.
     */
    protected boolean enableLoadMoreData = true;
    @BindView(R.id.v_collapsing_toolbar)
    CollapsingToolbarLayout vCollapsingToolbar;
    @BindView(R.id.v_app_bar)
    AppBarLayout vAppBar;
    @BindView(R.id.tv_switch_identity)
    TextView tvSwitchIdentity;
    @BindView(R.id.rv_adsense)
    RecyclerView rvAdSense;
    protected static final int EVENT_CLICK_SOURCE_BANNER = 200000;
    private ChangeToolBarTitleListener toolBarTitleListener = null;
    private String switchFragmentName;
    /**
     * A start refresh is allowed only when the app bar offset is 0, meaning fully expanded. Before
     * initView creates the title listener, it is always allowed.
     */
    private SwipeRefreshRecyclerView.IsReadyRefreshListener isReadyRefreshListener = new SwipeRefreshRecyclerView.IsReadyRefreshListener() {
        @Override
        public boolean isReadyRefreshFromStart() {
            if (toolBarTitleListener != null) {
                return toolBarTitleListener.verticalOffset == 0;
            }
            return true;
        }

        @Override
        public boolean isReadyRefreshFromEnd() {
            return enableLoadMoreData;
        }
    };

    @StringRes
    protected abstract int getTitleId();

    @Override
    protected void initData() {
        super.initData();
        // Filter loading is requested after the base data setup in super.initData.
        getPresenter().loadFilter();
    }

    protected void initSwitchFragmentName(String fragmentName) {
        switchFragmentName = fragmentName;
    }

    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        // Returns null when the fragment has no context, so there is no access-report delegate in
        // that case.
        if (getContext() != null) return new AccessReportFragmentDelegate(getContext());
        return null;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setToolbarTitle();

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) vAppBar.getLayoutParams();
        // The instanceof test also rules out a null behavior. The callback lets the app bar take
        // nested scrolls only once the presenter holds an ad list.
        if (params != null && params.getBehavior() != null && params.getBehavior() instanceof JobAppBarLayoutBehavior) {
            ((JobAppBarLayoutBehavior) params.getBehavior()).setOnNestedScrollCallback(new JobAppBarLayoutBehavior.NestedScrollCallback() {
                @Override
                public boolean canNestedScroll(@NonNull AppBarLayout child) {
                    return getPresenter().getAdSenseGroupModelList() != null;
                }
            });
        }
        vRefresh.setIsReadyRefreshListener(isReadyRefreshListener);
        // The refresh spinner shows at once, before the first data arrives.
        vRefresh.setRefreshing(true);

        rvAdSense.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener gets the action bar and the resolved title string. It is also added as an
        // offset listener, so verticalOffset stays current for isReadyRefreshFromStart.
        toolBarTitleListener = new ChangeToolBarTitleListener(getSupportActionBar(), getResources().getString(getTitleId()));
        toolBarTitleListener.keepTitleShow();
        vAppBar.addOnOffsetChangedListener(toolBarTitleListener);
        updateIdentitySwitchVisibility();
        tvSwitchIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is posted until a subclass has called initSwitchFragmentName with a
                // non-empty name.
                if (!XTextUtil.isEmpty(switchFragmentName)) {
                    EventBus.getDefault().post(new SwitchFragmentEvent(switchFragmentName));
                }
            }
        });
    }

    @Override
    public void onAdSenseGroupSuccess(int headerBarType) {
        // 1: show the ad-sense banner; anything else collapses the app bar
        if (headerBarType == 1) {
            // A null ad list returns early and leaves the app bar's expanded state unchanged.
            if (getPresenter().getAdSenseGroupModelList() == null) return;
            // The first successful call creates the adapter from the presenter's list and attaches
            // it. Later calls only notify the existing adapter that its data changed.
            if (adSenseAdapter == null) {
                adSenseAdapter = new RecruitmentAdSenseAdapter(getContext(), getPresenter().getAdSenseGroupModelList());
                rvAdSense.setAdapter(adSenseAdapter);
            } else {
                adSenseAdapter.notifyDataSetChanged();
            }
            vAppBar.setExpanded(true, true);
        } else {
            // Collapses without animation, so no banner space flashes on screen.
            vAppBar.setExpanded(false, false);
        }
    }

    @Override
    public int onCreateViewLayoutId(Bundle paramBundle) {
        return R.layout.fragment_job_list;
    }

    @Override
    public void onDestroyView() {
        // The title listener is removed and cleared before super.onDestroyView, while vAppBar is
        // still bound.
        if (toolBarTitleListener != null) {
            vAppBar.removeOnOffsetChangedListener(toolBarTitleListener);
            toolBarTitleListener.clear();
        }
        if (isReadyRefreshListener != null) {
            // The listener field is set at declaration, so this always runs and unhooks the
            // fragment from the refresh view.
            vRefresh.setIsReadyRefreshListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is checked again on every resume, so it follows the identity value stored at
        // that time.
        updateIdentitySwitchVisibility();
    }

    private void updateIdentitySwitchVisibility() {
        // Any nonzero identity hides the switch button; only 0 shows it.
        if (XRecruitmentIdentityUtil.getRecruitmentIdentity() != 0) {
            tvSwitchIdentity.setVisibility(View.GONE);
        } else {
            tvSwitchIdentity.setVisibility(View.VISIBLE);
        }
    }

    private void setToolbarTitle() {
        FragmentActivity activity = this.mActivity;
        // The title is set only when the host is an AppCompatActivity with a toolbar and
        // getTitleId returns a nonzero id.
        if (activity != null && activity instanceof AppCompatActivity) {
            Toolbar actionBar = getSupportActionBar();
            if (actionBar != null && getTitleId() != 0) {
                actionBar.setTitle(getTitleId());
            }
        }
    }
}
