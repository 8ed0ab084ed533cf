/*
 * Collects one work-experience entry in JobExperienceInfoFragment and submits it from a toolbar
 * confirm item. On confirm, the fragment's model is validated with checkData, and only valid data
 * is posted through ResumeDataSource as company name, job name, start time and end time. A
 * progress dialog covers the request. On success the screen opens JobExperienceListActivity, sets
 * RESULT_OK and finishes.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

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

public class CreateJobExperienceActivity extends AbsActivity{
    private JobExperienceInfoFragment fragment;
    /**
     * Created in initView, so postJobExperience depends on initView having run.
     */
    ResumeDataSource dataSource;
    /**
     * Holds the model read from the fragment at confirm time. postJobExperience reads its fields,
     * so it must be assigned before that call.
     */
    private JobExperienceModel jobExperience;

    public static void goActivity(Activity activity){
        Intent intent = new Intent(activity, CreateJobExperienceActivity.class);
        // Uses the literal request code 215 for the caller's result.
        BaseActivity.startGoActivity(activity, intent, 215);
    }


    @Override
    protected void initView() {
        dataSource = DataSourceFactory.createResumeDataSource(this);
        getSupportActionBar().setTitle("工作经历");
        fragment = new JobExperienceInfoFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.ll_jobexperience_activity_main,fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared text menu and retitles its submit item for this screen.
        getMenuInflater().inflate(R.menu.text, menu);
        MenuItem toolTabMsgItem = menu.findItem(R.id.submit);
        toolTabMsgItem.setTitle("确认");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.createjobexperienceactivity_main;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.submit:

                jobExperience = fragment.getJobExperienceModel();
                // When checkData rejects the model, no request is made and the screen stays open.
                if(JobExperienceInfoFragment.checkData(jobExperience)){
                    postJobExperience();
                }
                break;
            default:
                break;
        }
        // super is called for every item, including after handling submit.
        return super.onOptionsItemSelected(item);
    }

    private void postJobExperience() {
        Subscription subscription = dataSource.postJobExperience(jobExperience.getCompany_name(),jobExperience.getJob_name(),jobExperience.getStart_time(),jobExperience.getEnd_time()).
                compose(RxHelper.<JobExperienceModel>applySchedule()).
                subscribe(new RxSubscriber<JobExperienceModel>(){
                    @Override
                    public void onNext(JobExperienceModel data) {
                        // The list screen is opened before this one finishes, so the user lands on
                        // the list after a successful save.
                        JobExperienceListActivity.goActivity(mActivity);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Dismisses the progress dialog that onStart shows when the subscription
                        // begins.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog(mContext, "请稍候...", null);
                    }
                });

        // The subscription is added to the activity's subscriptions collection along with its
        // other requests.
        subscriptions.add(subscription);
    }
}
