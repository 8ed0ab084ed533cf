/*
 * Shows one job that the presenter fetches, and switches the bottom actions by whether the user
 * owns it. goActivity and the route interceptor both put the job id under "JobModule:JobId";
 * initData closes the page when the presenter has no id, and initView asks the presenter to load
 * the job. The presenter reports back through loadJobComplete and onJobDeleteComplete, which fill
 * the sections from getPresenter().getJob() or finish with RESULT_OK. The bottom clicks read that
 * same cached job, so take-down and submit do nothing until a load has stored one.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.content.ActivityForResult;
import com.cytevan.core.business_center.models.job.JobInnerCompanyModel;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.im.JobChattingHelper;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.presenter.JobDetailProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.view.JobBaseInfoView;
import com.cytevan.job.view.view.SimpleCompanyInfoView;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 职位详情: the job with its shop. Job seekers chat with the poster; the poster edits the job or
 * takes it down (the caller gets RESULT_OK and reloads its list).
 */
@MJBRoute("lorroro://jobs/:{id}")
public class JobDetailActivity extends AbsMvpActivity<JobDetailProtocol.Presenter> implements JobDetailProtocol.View {

    @BindView(R2.id.tv_job_detail_title) TextView tvJobDetailTitle;//职位 经验 性质 薪资
    @BindView(R2.id.v_job_base_info) JobBaseInfoView jobBaseInfoView;//职位基本信息
    @BindView(R2.id.awl_job_skill_tags) AutoWrapLayout awlJobSkillTags;//技能要求
    @BindView(R2.id.awl_job_benefits) AutoWrapLayout awlJobBenefits;//福利
    @BindView(R2.id.tv_job_desc) TextView tvJobDesc;//职位描述
    @BindView(R2.id.v_company) SimpleCompanyInfoView vCompany;//所属店铺
    /**
     * Shown only when the presenter's show-more flag is set; a click opens the job index route.
     */
    @BindView(R2.id.tv_more_job) TextView tvMoreJob;
    @BindView(R2.id.tv_close_job) TextView tvCloseJob;//下架
    @BindView(R2.id.tv_job_detail_submit) TextView tvJobDetailSubmit;//私聊 or 编辑

    /**
     * Page key shared by the enter/out delegate and every click event logged on this page.
     */
    private static final String PAGE_NAME = "职位详情页";

    /**
     * Unlike the request-code variant, this one carries the show-more flag.
     */
    public static void goActivity(Activity activity, String jobId, boolean isShowMoreEntrance) {
        Intent intent = new Intent(activity, JobDetailActivity.class);
        intent.putExtra("JobModule:JobId", jobId);
        intent.putExtra("JobModule:IsShowMoreDataEntrance", isShowMoreEntrance);
        BaseActivity.startGoActivity(activity, intent);
    }

    /**
     * Carries a request code, so the caller can receive the RESULT_OK set after a take-down or an
     * edit; no show-more flag is passed.
     */
    public static void goActivity(Activity activity, String jobId, int requestCode) {
        Intent intent = new Intent(activity, JobDetailActivity.class);
        intent.putExtra("JobModule:JobId", jobId);
        BaseActivity.startGoActivity(activity, intent, requestCode);
    }

    /**
     * With an id extra, opens the page through goActivity; show_more_data_entrance becomes true
     * only for the exact string "1", so "true" or "yes" gives false. It returns true whether or
     * not an id was present.
     */
    @MJBRouteIntercept
    public static boolean interceptRoute(Activity activity, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("id")) {
            boolean isShowMoreEntrance = bundle.containsKey("show_more_data_entrance") && "1".equals(bundle.getString("show_more_data_entrance"));
            goActivity(activity, bundle.getString("id"), isShowMoreEntrance);
        }
        return true;
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.job_detail_activity;
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty job id closes the page at once with a toast asking the user to retry.
        if (XTextUtil.isEmpty(getPresenter().getJobId())) {
            showToast("职位信息有误，请重试。");
            finish();
        }
    }

    @Override
    protected void initView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("职位详情");
        }
        tvMoreJob.setVisibility(getPresenter().isShowMoreDataEntrance() ? View.VISIBLE : View.GONE);
        // The result arrives later through loadJobComplete.
        getPresenter().loadJob();
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        // Tracks page enter and exit under PAGE_NAME, with the job id and the user's tracking
        // identity as an extra parameter.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("identity", UserDataUtil.getInstance().getUserTrackJobIdentity());
        return new EnterOutEventDelegate(PAGE_NAME, getPresenter().getJobId(), arrayMap);
    }

    /**
     * The owner uid is the poster's uid, falling back to the company creator's uid when the job
     * has no poster. The job counts as the user's own only when that uid is non-empty and equals
     * the logged-in user's uid, so a signed-out user never owns a job. Example: poster null,
     * creator uid "u1", logged-in uid "u1" gives true.
     */
    private boolean isOwnJob(JobInnerCompanyModel job) {
        String uid = job.getPoster() != null ? job.getPoster().getUid()
                : job.company != null && job.company.getCreator() != null ? job.company.getCreator().getUid() : null;
        return XTextUtil.isNotEmpty(uid) && UserDataUtil.getInstance().getUserData() != null
                && uid.equals(UserDataUtil.getInstance().getUserData().getUid());
    }

    @Override
    public void loadJobComplete(int code) {
        JobInnerCompanyModel job = getPresenter().getJob();
        // Any code other than 1, or no cached job, leaves the views as they were.
        if (code != 1 || job == null) return;

        tvJobDetailTitle.setText(job.getCombineTitle());

        // LinkedHashMap keeps insertion order, so the rows appear as nature, experience, head
        // count, location, each added only when its value is present.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (XTextUtil.isNotEmpty(job.getProperty())) map.put("岗位性质", job.getProperty());
        if (XTextUtil.isNotEmpty(job.getExperience())) map.put("经验要求", job.getExperience());
        // A count of 3 shows as "3人"; zero or negative counts drop the row.
        if (job.getHiring_count() > 0) map.put("招聘人数", String.format("%s人", job.getHiring_count()));
        if (job.getLocation() != null) {
            // City and district are joined with a space, and an empty joined text drops the
            // location row.
            String location = XTextUtil.splice(new String[]{job.getLocation().getCity(), job.getLocation().getDistrict()}, " ");
            if (XTextUtil.isNotEmpty(location)) map.put("工作地点", location);
        }
        // With no rows at all, the whole base-info block is hidden.
        if (map.size() > 0) {
            jobBaseInfoView.setVisibility(View.VISIBLE);
            jobBaseInfoView.initJobBaseInfo(map);
            jobBaseInfoView.setTitle("职位基本信息");
        } else {
            jobBaseInfoView.setVisibility(View.GONE);
        }

        fillTags(awlJobSkillTags, job.getSkills());
        fillTags(awlJobBenefits, job.getBenefits());
        tvJobDesc.setText(job.getDesc());

        if (job.company != null) {
            vCompany.setVisibility(View.VISIBLE);
            vCompany.refreshUI(job.company);
            // The listener reads the job from the presenter again at click time, so after a reload
            // it opens the current company id.
            vCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyDetailActivity.goActivity(mActivity, getPresenter().getJob().company.getCompany_id());
                }
            });
        } else {
            vCompany.setVisibility(View.GONE);
        }

        // Only the owner sees the take-down button, and the submit button reads 编辑 for the owner
        // and 私聊 for anyone else; onClick repeats the ownership test rather than reading this
        // text.
        boolean own = isOwnJob(job);
        tvCloseJob.setVisibility(own ? View.VISIBLE : View.GONE);
        tvJobDetailSubmit.setText(own ? "编辑" : "私聊");
    }

    /**
     * Old tags are cleared first, so a reload does not append duplicates. A null or empty list
     * hides the layout, while a list of only blank strings keeps it visible but empty.
     */
    private void fillTags(AutoWrapLayout layout, List<String> tags) {
        layout.removeAllViews();
        if (XUtil.isEmpty(tags)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        for (String tag : tags) {
            if (XTextUtil.isEmpty(tag)) continue;
            TextView tagView = new TextView(mContext);
            tagView.setText(tag);
            tagView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_808080));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagView.setBackgroundResource(R.color.gray_f3f3f3);
            // Padding is read in pixels from dimension resources for each tag.
            int paddingH = getResources().getDimensionPixelOffset(R.dimen.dp5_5);
            int paddingV = getResources().getDimensionPixelOffset(R.dimen.dp2);
            tagView.setPadding(paddingH, paddingV, paddingH, paddingV);
            layout.addView(tagView);
        }
    }

    @Override
    public void onJobDeleteComplete(int code) {
        // Only success code 1 closes the page; RESULT_OK tells a caller that started it for a
        // result to refresh.
        if (code == 1) {
            showToast("职位已下架");
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R2.id.tv_more_job, R2.id.tv_close_job, R2.id.tv_job_detail_submit})
    public void onClick(View v) {
        int id = v.getId();
        // The more entrance needs no loaded job, so it is handled before the null check.
        if (id == R.id.tv_more_job) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击更多入口").build());
            RouteProxy.goActivity(this, "lorroro://job_index");
            return;
        }
        final JobInnerCompanyModel job = getPresenter().getJob();
        // Take-down and submit ignore clicks until a job has loaded.
        if (job == null) return;
        if (id == R.id.tv_close_job) {
            // Deletion runs only after the user confirms; the cancel button has no callback.
            XAlertDialogUtil.myAlertDialog(this, "提示", getString(R.string.confirm_close_job), getString(R.string.close_job), new XAlertDialogUtil.Callback() {
                @Override
                public void getCallback() {
                    getPresenter().deleteJob();
                }
            }, getString(android.R.string.cancel), null);
        } else if (id == R.id.tv_job_detail_submit) {
            if (isOwnJob(job)) {
                EditJobActivity.goActivity(mActivity, job.getJob_id());
            } else {
                startChatting(job);
            }
        }
    }

    private void startChatting(JobInnerCompanyModel job) {
        // Same owner-uid rule as isOwnJob; without a uid there is no one to chat with, so nothing
        // happens.
        String uid = job.getPoster() != null ? job.getPoster().getUid()
                : job.company != null && job.company.getCreator() != null ? job.company.getCreator().getUid() : null;
        if (XTextUtil.isEmpty(uid)) return;
        // The tracker is built before the suspected-user check, but it is handed on only when the
        // chat goes ahead.
        UserTrackerModel userTrackerModel = new UserTrackerModel.Builder(PAGE_NAME)
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .pageParam(job.getJob_id())
                .action("点击私聊")
                .isOutpoint("1")
                .build();
        // If the suspected-user dialog is shown, the chat is not opened.
        if (XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), getResources().getString(R.string.suspected_chat_text), true)) {
            return;
        }
        JobChattingHelper.handleJobChatting(mContext, uid, userTrackerModel, job);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 212: 编辑职位返回
        if (requestCode == ActivityForResult.JOB_EDIT && resultCode == RESULT_OK) {
            // After a saved edit, the result is passed on so this page's own caller reloads too,
            // and the job is fetched again to show the changes.
            setResult(RESULT_OK);
            getPresenter().loadJob();
        }
    }
}
