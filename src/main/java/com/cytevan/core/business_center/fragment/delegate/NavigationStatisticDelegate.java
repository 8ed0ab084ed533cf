/*
 * Reports page enter and exit hits for a host page, reading the page name and parameter once from
 * the host's statistic map when the delegate is built. The hidden-change, pause and resume
 * callbacks each decide whether to send an enter or an exit event through reportUserVisited, which
 * passes it to EventStatisticsUtil.onPageHit. The host field also acts as an on/off switch:
 * onDestroyView clears it and onResume restores it from boundHost, so no events are sent between
 * view destruction and the next resume.
 */
package com.cytevan.core.business_center.fragment.delegate;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.cytevan.core.business_center.fragment.base.AbsLifecycleDelegate;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * <p>
 * 用户页面导航
 */

public class NavigationStatisticDelegate extends AbsLifecycleDelegate {
    /**
     * Keys the host must put in getStatisticInfo; a missing key leaves the matching field null,
     * and that null is passed as is to the tracker builder.
     */
    public static final String KEY_PAGE_NAME = "PAGE_NAME";
    public static final String KEY_PAGE_PARAM = "PAGE_PARAM";

    private static final String ENTER_ACTION = "enter";
    private static final String EXIT_ACTION = "out";

    private NavigationStatisticHost host;
    /**
     * Never cleared, so onResume can restore host after onDestroyView has set it to null.
     */
    private final NavigationStatisticHost boundHost;
    private String pageName;
    private String pageParam;

    public NavigationStatisticDelegate(@NonNull NavigationStatisticHost host) {
        this.host = host;
        this.boundHost = host;
        SimpleArrayMap<String, String> statisticInfo = host.getStatisticInfo();
        pageName = statisticInfo.get(KEY_PAGE_NAME);
        pageParam = statisticInfo.get(KEY_PAGE_PARAM);
    }

    /**
     * Sends one page-hit event with the name and param read at construction; once onDestroyView
     * has cleared host, nothing more is reported until onResume restores it.
     */
    private void reportUserVisited(boolean isEnter) {
        if (host != null) {
            String action = isEnter ? ENTER_ACTION : EXIT_ACTION;
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName)
                    .pageParam(pageParam)
                    .action(action)
                    .build());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the host silences later callbacks until onResume restores it, since each one
        // checks host for null before reporting.
        host = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        //而fragment show/hide会回调onHiddenChanged(),但是要确定是fragment已经被add到FragmentManager中才响应回调
        if (host != null && host.isAdded()) {
            // Showing the page (hidden false) reports enter, and hiding it reports exit.
            reportUserVisited(!hidden);
        }
    }

    @Override
    public void onPause() {
        // Exit is reported only while the host says it is visible, the same condition onResume
        // uses before reporting enter.
        if (host != null && host.isVisible()) {
            reportUserVisited(false);
        }
    }

    @Override
    public void onResume() {
        // Restores reporting after onDestroyView; boundHost is final and set from the non-null
        // constructor argument.
        if (host == null) {
            host = boundHost;
        }
        if (host != null && host.isVisible()) {
            reportUserVisited(true);
        }
    }

    public interface NavigationStatisticHost {
        ArrayMap<String, String> getStatisticInfo();

        boolean isVisible();

        boolean isAdded();
    }
}
