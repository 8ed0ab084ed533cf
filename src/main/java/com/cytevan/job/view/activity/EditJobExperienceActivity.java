/*
 * Edits one work-experience entry of a resume. The entry arrives as a Serializable intent extra,
 * its id is saved on its own, and initView gives the same model to a form fragment. initView
 * therefore depends on initData having run first. Tapping the "确认" menu item reads the edited
 * model back from the fragment and validates it with checkData. If it passes, all four fields are
 * PUT through the resume data source, and success returns RESULT_OK and closes the screen.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.core.business_center.mvp.AbsActivity;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.job.R;
import com.cytevan.job.model.repository.DataSourceFactory;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.cytevan.job.view.fragment.JobExperienceInfoFragment;

import rx.Subscription;

/**
 * 编辑工作经历页面
 */
public class EditJobExperienceActivity extends AbsActivity {

    /**
     * Opens the screen for a result with request code 215, and the caller receives RESULT_OK after
     * a successful save.
     */
    public static void goActivity(Activity activity, JobExperienceModel jobExperienceModel) {
        Intent intent = new Intent(activity, EditJobExperienceActivity.class);
        intent.putExtra("jobExperience", jobExperienceModel);
        BaseActivity.startGoActivity(activity, intent, 215);
    }

    private JobExperienceInfoFragment fragment;
    ResumeDataSource dataSource;
    private JobExperienceModel targetJobExperience;
    /**
     * Saved at load time, so the PUT still targets the original entry after targetJobExperience is
     * replaced by the fragment's edited model.
     */
    private String targetJobExperienceId;

    public JobExperienceModel getTargetJobExperience() {
        return targetJobExperience;
    }

    @Override
    protected void initData() {
        super.initData();
        dataSource = DataSourceFactory.createResumeDataSource(this);
        targetJobExperience = (JobExperienceModel) getIntent().getSerializableExtra(
                "jobExperience");
        // If the "jobExperience" extra is missing, the cast yields null and this line throws a
        // NullPointerException.
        targetJobExperienceId = targetJobExperience.getJob_experience_id();
    }

    @Override
    protected void initView() {
        getSupportActionBar().setTitle("工作经历");
        fragment = new JobExperienceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("target_job_experience", targetJobExperience);
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ll_jobexperience_activity_main, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.createjobexperienceactivity_main;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.text, menu);
        MenuItem menuItem = menu.findItem(R.id.submit);
        menuItem.setTitle("确认");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.submit) {
            // The field is overwritten before validation, so a failed checkData leaves the unsaved
            // edits in targetJobExperience and sends nothing.
            targetJobExperience = fragment.getJobExperienceModel();
            if (JobExperienceInfoFragment.checkData(targetJobExperience)) {
                putJobExperience();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void putJobExperience() {
        // Every field is sent on each save, with no diff against the original. The times become
        // strings through concatenation.
        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("company_name",
                targetJobExperience.getCompany_name());
        params.put("job_name",
                targetJobExperience.getJob_name());
        params.put("start_time",
                "" + targetJobExperience.getStart_time());
        params.put("end_time",
                "" + targetJobExperience.getEnd_time());

        Subscription subscription = dataSource.putJobExperience(targetJobExperienceId, params)
                .compose(RxHelper.<JobExperienceModel>applySchedule())
                .subscribe(new RxSubscriber<JobExperienceModel>() {
                    @Override
                    public void onNext(JobExperienceModel jobExperienceModel) {
                        // The screen closes only when the server returns the updated entry; no
                        // error handling is overridden here.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Pairs with the dialog shown in onStart so the dialog is closed whether
                        // the request succeeds or fails.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog(mContext, "请稍候...",null);
                    }
                });
        // Kept in the inherited subscriptions collection with the activity's other requests.
        subscriptions.add(subscription);
    }
}
