/*
 * Base for MVP main-page fragments that reports page "enter" and "out" hits through
 * EventStatisticsUtil. Hide and show changes report with the page name and parameter. Pause and
 * resume report with a timestamp only when this fragment is visible and it either has no parent
 * fragment or its parent is visible. Subclasses supply getPageName and getPageParam.
 */
package com.cytevan.core.business_center.fragment;

import com.cytevan.core.business_center.listeners.OnTabTopClickCallback;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.listeners.UpdateOnlineParameterListener;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * for fragment in main page do:
 * 1. send event trackers
 * 2.on top onTopClick
 * 3.update online parameters
 */
public abstract class MainMVPFragmentCompat<P extends BasePresenter> extends NewBaseMvpFragment<P>
        implements UpdateOnlineParameterListener, OnTopClickCallback, OnTabTopClickCallback {

    /**
     * Empty by default; subclasses override it to react to a tab click.
     */
    @Override
    public void onTabClick() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        UserTrackerModel userTrackerModel;
        // hidden true sends "out" and false sends "enter", both with getPageParam.
        if (hidden) {
            userTrackerModel = new UserTrackerModel
                    .Builder(getPageName())
                    .pageParam(getPageParam())
                    .action("out").build();
            EventStatisticsUtil.onPageHit(userTrackerModel);
        } else {
            userTrackerModel = new UserTrackerModel
                    .Builder(getPageName())
                    .pageParam(getPageParam())
                    .action("enter").build();

            EventStatisticsUtil.onPageHit(userTrackerModel);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        // With no parent fragment only this fragment's own visibility counts; when nested, a
        // hidden parent suppresses the hit.
        boolean bottomNavigationVisible = getParentFragment() == null || getParentFragment().isVisible();
        if (isVisible() && bottomNavigationVisible) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel
                    .Builder(getPageName())
                    .action("out")
                    .time(System.currentTimeMillis()).build());
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Same gate as onPause, so enter and out hits are sent under the same conditions.
        boolean bottomNavigationVisible = getParentFragment() == null || getParentFragment().isVisible();
        if (isVisible() && bottomNavigationVisible) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel
                    .Builder(getPageName())
                    .action("enter").time(System.currentTimeMillis()).build());
        }
        super.onResume();
    }

    public abstract String getPageName();
    public abstract String getPageParam();
}
