/*
 * Full-screen, transparent-status-bar screen that presents two guide cards over a backdrop. Either
 * card routes to the job index and closes; tapping the backdrop only closes. Enter tracking uses a
 * delegate tagged with the user's job identity. JobGuideDialogActivity_ViewBinding wires the
 * backdrop and both cards to onClick.
 */
package com.cytevan.job.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.collection.ArrayMap;

import butterknife.OnClick;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.mvp.AbsActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;

/**
 * 招聘引导对话框
 */
public class JobGuideDialogActivity extends AbsActivity {

    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, JobGuideDialogActivity.class));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_dialog_job_guide;
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        ArrayMap<String,String> trackParameters = new ArrayMap<>();
        // The identity is read once, when the screen's delegate is created.
        trackParameters.put("identity", UserDataUtil.getInstance().getUserTrackJobIdentity());
        return new EnterOutEventDelegate("招聘引导对话框", "enter", trackParameters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
        }
        // Full-screen layout together with a transparent status bar lets the content draw behind
        // the status bar, so the dialog covers the whole window.
        setLayoutFullScreenFlag(true);
        StatusBarUtil.setStatusBarColorResource(this, R.color.transparent);
    }

    @OnClick({
            R2.id.fl_main,
            R2.id.cl_job_guide,
            R2.id.cl_resume_guide})
    public void onClick(View view) {
        if (!XViewUtil.isValidClick(view)) return;
        // resource ids are not constant in a library module, so no switch
        int id = view.getId();
        // Both cards currently lead to the same route; only the view id distinguishes them.
        if (id == R.id.cl_job_guide) {
            RouteProxy.goActivity(this, "lorroro://job_index");
            finish();
        } else if (id == R.id.cl_resume_guide) {
            RouteProxy.goActivity(this, "lorroro://job_index");
            finish();
        } else if (id == R.id.fl_main) {
            finish();
        }
    }

}
