/*
 * Base for main-page fragments that reports page "enter" and "out" hits through
 * EventStatisticsUtil. Hiding and showing report with the page name and parameter, while pause and
 * resume report with a timestamp and only when the fragment is visible, so a hidden tab does not
 * report again on lifecycle changes. Subclasses supply getPageName and getPageParam. Each hit is
 * sent before the matching super call.
 */
package com.cytevan.core.business_center.fragment;

import com.cytevan.core.business_center.fragment.base.NewBaseFragment;
import com.cytevan.core.business_center.listeners.OnTabTopClickCallback;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * for bank fragment in main page do:
 * 1. send event trackers
 * 2.on top onTopClick
 */
public abstract class MainFragmentCompat extends NewBaseFragment implements OnTopClickCallback, OnTabTopClickCallback {
    @Override
    public void onHiddenChanged(boolean hidden) {
        UserTrackerModel userTrackerModel;
        // hidden true sends "out" and false sends "enter", each carrying getPageParam, unlike the
        // pause and resume hits.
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


    /**
     * 注意相互嵌套的 fragment 静态的 fragment 需要引用或继承 MainMVPFragment
     */
    @Override
    public void onPause() {
        // Visibility is checked before super.onPause, so a fragment hidden at the time of pausing
        // sends nothing.
        if (isVisible()) {
            UserTrackerModel userTrackerModel = new UserTrackerModel
                    .Builder(getPageName())
                    .action("out")
                    .time(System.currentTimeMillis()).build();
            EventStatisticsUtil.onPageHit(userTrackerModel);
        }
        super.onPause();
    }

    /**
     * 注意相互嵌套的 fragment 静态的 fragment 需要引用或继承 MainMVPFragment
     */
    @Override
    public void onResume() {
        // Same visibility gate as onPause; the resume hit carries a fresh timestamp but no page
        // parameter.
        if (isVisible()) {
            UserTrackerModel userTrackerModel = new UserTrackerModel
                    .Builder(getPageName())
                    .action("enter")
                    .time(System.currentTimeMillis()).build();
            EventStatisticsUtil.onPageHit(userTrackerModel);
        }
        super.onResume();
    }

    public abstract String getPageName();

    public abstract String getPageParam();
}
