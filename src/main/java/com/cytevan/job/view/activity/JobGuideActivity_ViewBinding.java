/*
 * Connects JobGuideActivity's two image buttons to its onClick and later releases them. The
 * constructor looks each view up by id with findRequiredView, which fails at once if the id is
 * missing from the layout. Each button gets a debouncing listener that forwards to the activity.
 * unbind detaches both listeners and drops every reference, and it may run only once.
 */
package com.cytevan.job.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class JobGuideActivity_ViewBinding implements Unbinder {

    private JobGuideActivity targetActivity;
    private View jobButton;
    private View resumeButton;

    @UiThread
    public JobGuideActivity_ViewBinding(JobGuideActivity targetActivity) {
        // Looks up views from the window's decor view, so the activity's content must already be
        // set.
        this(targetActivity, targetActivity.getWindow().getDecorView());
    }

    @UiThread
    public JobGuideActivity_ViewBinding(final JobGuideActivity target, View view) {
        targetActivity = target;
        View jobButton = Utils.findRequiredView(view, R.id.iv_job, "method 'onClick'");
        this.jobButton = jobButton;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach target.onClick.
        jobButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View resumeButton = Utils.findRequiredView(view, R.id.iv_resume, "method 'onClick'");
        this.resumeButton = resumeButton;
        resumeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target marks bindings that were already cleared, so a second unbind throws
        // instead of silently passing.
        if (targetActivity == null) throw new IllegalStateException("Bindings already cleared.");
        targetActivity = null;
        jobButton.setOnClickListener(null);
        jobButton = null;
        resumeButton.setOnClickListener(null);
        resumeButton = null;

    }
}
