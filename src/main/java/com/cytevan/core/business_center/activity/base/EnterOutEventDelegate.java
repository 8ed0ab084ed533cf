/*
 * Sends page-hit events for one page. The constructor fills a UserTrackerModel.Builder with the
 * page name, page parameter and extra action parameters. Each onResume sets the action to enter
 * and each onPause to out, then sends a freshly built model through EventStatisticsUtil.onPageHit;
 * the other callbacks do nothing.
 */
package com.cytevan.core.business_center.activity.base;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.Map;

/**
 * 页面进入/离开的统计托管代理
 *
 * @see NewBaseActivity#initLifecycleDelegate()
 */
@Deprecated
public class EnterOutEventDelegate implements ActivityLifecycleDelegate {
    /**
     * One builder serves both events; only the action differs between the enter and out builds.
     */
    private UserTrackerModel.Builder trackerBuilder = null;

    public EnterOutEventDelegate(@NonNull String pageName) {
        this(pageName, "", null);
    }

    public EnterOutEventDelegate(@NonNull String pageName, String pageParam) {
        this(pageName, pageParam, null);
    }

    public EnterOutEventDelegate(@NonNull String pageName, String pageParam, ArrayMap<String, String> params) {
        // An empty or null page name is rejected at once; the shorter constructors pass an empty
        // pageParam and null params.
        if (XTextUtil.isEmpty(pageName)) throw new IllegalArgumentException("page name can't be null or empty");

        if (trackerBuilder == null) {
            trackerBuilder = new UserTrackerModel.Builder(pageName);
        }

        trackerBuilder.pageParam(pageParam);

        // A null or empty map adds nothing; each entry becomes one action parameter.
        if (XUtil.isNotEmpty(params)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                trackerBuilder.actionParam(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // A screen resumed three times sends three enter events, each built anew from the same
        // builder.
        trackerBuilder.action("enter");
        EventStatisticsUtil.onPageHit(trackerBuilder.build());
    }

    @Override
    public void onPause() {
        trackerBuilder.action("out");
        EventStatisticsUtil.onPageHit(trackerBuilder.build());
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
