/*
 * Binds JobGuideDialogActivity's backdrop and its two guide cards to the activity's single onClick
 * handler. The constructor finds each view by id with findRequiredView, which fails at once if a
 * view is absent. It then installs a debouncing listener on each view that forwards the clicked
 * view, so onClick tells the three apart by id. unbind detaches all three listeners and nulls
 * every field.
 */
package com.cytevan.job.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class JobGuideDialogActivity_ViewBinding implements Unbinder {

    private JobGuideDialogActivity targetActivity;
    private View mainLayout;
    private View jobGuideLayout;
    private View resumeGuideLayout;

    @UiThread
    public JobGuideDialogActivity_ViewBinding(JobGuideDialogActivity targetActivity) {
        // Uses the decor view as the search root, which requires the activity's content view to be
        // set already.
        this(targetActivity, targetActivity.getWindow().getDecorView());
    }

    @UiThread
    public JobGuideDialogActivity_ViewBinding(final JobGuideDialogActivity target, View view) {
        targetActivity = target;
        // fl_main is bound like the cards; onClick treats it as a dismiss.
        View mainLayout = Utils.findRequiredView(view, R.id.fl_main, "method 'onClick'");
        this.mainLayout = mainLayout;
        // Each listener forwards the clicked view itself, so onClick can branch on its id.
        mainLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View jobGuideLayout = Utils.findRequiredView(view, R.id.cl_job_guide, "method 'onClick'");
        this.jobGuideLayout = jobGuideLayout;
        jobGuideLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View resumeGuideLayout = Utils.findRequiredView(view, R.id.cl_resume_guide, "method 'onClick'");
        this.resumeGuideLayout = resumeGuideLayout;
        resumeGuideLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws on a second call; clearing targetActivity first records that the bindings are
        // already released.
        if (targetActivity == null) throw new IllegalStateException("Bindings already cleared.");
        targetActivity = null;
        mainLayout.setOnClickListener(null);
        mainLayout = null;
        jobGuideLayout.setOnClickListener(null);
        jobGuideLayout = null;
        resumeGuideLayout.setOnClickListener(null);
        resumeGuideLayout = null;

    }
}
