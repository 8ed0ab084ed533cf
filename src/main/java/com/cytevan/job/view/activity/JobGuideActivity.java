/*
 * Guide screen with two choices, hiring and job seeking. Each choice sends tracking events tagged
 * with the user's job identity, routes to the same job index route and closes this screen. When
 * started with "need_no_identity_guide" set to true, it first shows a dialog whose buttons route
 * to company creation or resume creation and log which one was tapped. Enter tracking comes from
 * the delegate that initLifecycleDelegate returns, and JobGuideActivity_ViewBinding wires the two
 * image buttons to onClick.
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
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * 招聘引导页
 */
public class JobGuideActivity extends AbsActivity {

    /**
     * Read from the launching intent in initView; false when the extra is absent.
     */
    private boolean needNoIdentityGuide;

    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, JobGuideActivity.class));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_job_guide;
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        ArrayMap<String,String> trackParameters = new ArrayMap<>();
        // The identity is read once, when the delegate is built, so it reflects the user's state
        // on entry.
        trackParameters.put("identity", UserDataUtil.getInstance().getUserTrackJobIdentity());
        return new EnterOutEventDelegate("招聘引导页", "enter", trackParameters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // An empty title clears the text but keeps the action bar itself.
            supportActionBar.setTitle("");
        }
        // Defaults to false, so the one-argument goActivity never shows the no-identity dialog.
        needNoIdentityGuide = getIntent().getBooleanExtra("need_no_identity_guide", false);
        if (needNoIdentityGuide){
            XDialogUtil.showNoIdentityGuideDialog(mActivity, new XDialogUtil.OnNoIdentityGuideClickListener() {
                @Override
                public void onCreateCompanyClick() {
                    RouteProxy.goActivity(mActivity, "lorroro://create_company");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘页").action("点击弹窗创建店铺按钮").isOutpoint("1").build());
                }

                @Override
                public void onCreateResumeClick() {
                    RouteProxy.goActivity(mActivity, "lorroro://create_resume");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘页").action("点击弹窗创建简历按钮").isOutpoint("1").build());
                }
            });
        }
    }

    @OnClick({
            R2.id.iv_job,
            R2.id.iv_resume,
    })
    public void onClick(View view) {
        // Rejected clicks return before any tracking or navigation runs.
        if (!XViewUtil.isValidClick(view)) return;
        // resource ids are not constant in a library module, so no switch
        int id = view.getId();
        // Both branches go to the same route and finish; they differ only in the tracking sent.
        // finish keeps this guide off the back stack.
        if (id == R.id.iv_job) {
            handleJobClick();
            RouteProxy.goActivity(this, "lorroro://job_index");
            finish();
        } else if (id == R.id.iv_resume) {
            handleResumeClick();
            RouteProxy.goActivity(this, "lorroro://job_index");
            finish();
        }
    }

    /**
     * Sends both a UM event and a page hit carrying the identity; protected, so a subclass can
     * override it.
     */
    protected void handleJobClick() {
        EventStatisticsUtil.onUMEvent("clickHireOnJobGuidePage");
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘引导页")
                .action("点击招聘")
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .build());
    }

    protected void handleResumeClick() {
        EventStatisticsUtil.onUMEvent("clickFindJobOnJobGuidePage");
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘引导页")
                .action("点击求职")
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .build());
    }

    /**
     * Sets the extra that initView reads to decide whether to show the no-identity dialog.
     */
    public static void goActivity(Context context, boolean needNoIdentityGuide) {
        Intent intent = new Intent(context, JobGuideActivity.class);
        intent.putExtra("need_no_identity_guide", needNoIdentityGuide);
        context.startActivity(intent);
    }

}
