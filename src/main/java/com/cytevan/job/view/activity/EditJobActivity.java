/*
 * Lets a recruiter edit an existing job posting. initData asks the presenter to load the job, and
 * onGetJobComplete then attaches a form fragment that gets that job as its "target_job" argument.
 * On submit, onSubmit compares the form's model field by field with the presenter's loaded job and
 * sends only the changed fields through the presenter. A successful save schedules the
 * "recruitment" guide box, returns RESULT_OK and closes the screen. The back key and the home
 * arrow both open a confirmation dialog before leaving, and onResume and onPause log page enter
 * and exit events.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.ActivityForResult;
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.R;
import com.cytevan.job.presenter.EditJobProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.view.fragment.JobInfoFormFragment;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * 描述：编辑招聘单位职位信息页面
 */
public class EditJobActivity extends AbsMvpActivity<EditJobProtocol.Presenter> implements
        EditJobProtocol.View,
        JobInfoFormFragment.OnSubmitListener {

    /**
     * Opens the screen for a result under ActivityForResult.JOB_EDIT; the caller receives
     * RESULT_OK only after a successful save.
     */
    public static void goActivity(Activity activity,String jobId) {
        Intent intent = new Intent(activity, EditJobActivity.class);
        intent.putExtra("JOB_ID", jobId);
        BaseActivity.startGoActivity(activity, intent, ActivityForResult.JOB_EDIT);
    }

    @Override
    protected void initView() {
    }

    @Override
    public void initData() {
        super.initData();
        getSupportActionBar().setTitle("编辑职位信息");
        // The form fragment is not created here but only once this request reports back through
        // onGetJobComplete.
        getPresenter().getJob();
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_edit_job;
    }

    /**
     * Returns the presenter's loaded job, which onSubmit uses as the unedited baseline.
     */
    public JobModel getJobModel() {
        return getPresenter().getJobModel();
    }

    @Override
    public void onGetJobComplete(int response_code) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // response_code is not checked, so the form is added whatever code the load returned.
        Fragment fragment = new JobInfoFormFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("target_job", getPresenter().getJobModel());
        fragment.setArguments(bundle);

        transaction.add(R.id.ll_create_job_activity_main, fragment);
        // Skips the commit if the user already confirmed exit while loading;
        // commitAllowingStateLoss avoids an exception when the state is already saved.
        if(!isFinishing()){
            transaction.commitAllowingStateLoss();
        }
    }

    private void delayShowGuideBox(){
        GuideBoxUseCase.Factory.get().delayNavigateByRoute("recruitment");
    }

    @Override
    public void onPutJobComplete(int response_code) {
        delayShowGuideBox();
        // The result is set before finish so the caller's onActivityResult sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSubmit(JobModel jobModel) {
        if (jobModel == null) return;
        ArrayMap<String, String> params = new ArrayMap<>();
        // Each check adds a field only if it differs from the baseline, and equals is called on
        // the baseline value, so the baseline getters must not return null.
        if (!getPresenter().getJobModel().getName().equals(jobModel.getName())) {
            params.put("name", jobModel.getName());
        }
        if (!getPresenter().getJobModel().getExperience().equals(jobModel.getExperience())) {
            params.put("experience", jobModel.getExperience());
        }
        if (!getPresenter().getJobModel().getProperty().equals(jobModel.getProperty())) {
            params.put("property", jobModel.getProperty());
        }
        if (!getPresenter().getJobModel().getDesc().equals(jobModel.getDesc())) {
            params.put("desc", jobModel.getDesc());
        }
        // Either bound changing resends both; min 5 and max 8 are sent as "5-8".
        if (getPresenter().getJobModel().salary_range.getMin() - jobModel.salary_range.getMin() != 0 ||
                getPresenter().getJobModel().salary_range.getMax() - jobModel.salary_range.getMax() != 0) {
            params.put("salary_range", jobModel.salary_range.getMin() + "-" + jobModel.salary_range.getMax());
        }
        if (!getPresenter().getJobModel().getSkills().equals(jobModel.getSkills())) {
            // An emptied skill list is still sent, as an empty string, so clearing the skills
            // counts as an edit.
            if (jobModel.getSkills().isEmpty()) {
                params.put("skills", "");
            } else {
                params.put("skills", BaseRetrofitApi.listToStringParams(jobModel.getSkills()));
            }
        }
        if (getPresenter().getJobModel().getHiring_count() != jobModel.getHiring_count()) {
            params.put("hiring_count", "" + jobModel.getHiring_count());
        }

        // With no changed fields no request is made, and a toast says nothing was edited.
        if (!params.isEmpty()) {
            getPresenter().putJob(params);
        }  else {
            XToastUtil.showToast("您还没有编辑信息");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed here; the screen closes only through the dialog's "退出"
        // button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            showConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow uses the same confirmation as the back key.
            case android.R.id.home:
                showConfirmDialog();
                break;
        }
        return false;
    }

    private void showConfirmDialog() {
        XAlertDialogUtil.myAlertDialog(mContext, "", "退出此次编辑?", "取消", null,
                "退出", new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        EventStatisticsUtil.onEvent("clickCloseOnJobInfoPage", "type", "编辑");
                        EditJobActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause to log enter and out events for the recruiter identity.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("编辑职位页").action("enter").actionParam("identity","招聘方").build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("编辑职位页").action("out").actionParam("identity","招聘方").build());
    }
}
