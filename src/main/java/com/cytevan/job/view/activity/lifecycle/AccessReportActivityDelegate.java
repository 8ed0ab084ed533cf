/*
 * Reports an access through XAccessReportUtil each time the host activity resumes, using the
 * context given at construction; the other lifecycle callbacks do nothing.
 */
package com.cytevan.job.view.activity.lifecycle;

import android.content.Context;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.job.utils.XAccessReportUtil;

/**
 * Activity counterpart of AccessReportFragmentDelegate: every resume reports access to the
 * recruitment pages.
 */
public class AccessReportActivityDelegate implements ActivityLifecycleDelegate {

    private Context context;

    public AccessReportActivityDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from another screen reports again.
        XAccessReportUtil.reportAccess(context);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
