/*
 * Lets the user enter or edit one work-experience entry (company, job title, start month, end
 * month) and delete an existing one. If the arguments carry a JobExperienceModel under
 * "target_job_experience", setupViews fills the fields from it and shows the delete button;
 * otherwise the button is hidden and the fields start empty. Date popups write "yyyy年MM月" text
 * into the start and end views, and getJobExperienceModel parses that text back into timestamps,
 * with "至今" stored as end time -1. Deleting first asks for confirmation, then calls the resume
 * data source and, on success, finishes the host activity with RESULT_OK.
 */
package com.cytevan.job.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.core.business_center.mvp.AbsFragment;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.model.repository.DataSourceFactory;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.cytevan.job.utils.JobOptionsUtil;
import com.cytevan.job.view.view.popup.DateWheelSelectPopupWindow;

import rx.Subscription;

public class JobExperienceInfoFragment extends AbsFragment{
    @BindView(R2.id.tv_createjobexperience_name)
    TextView tvCreatejobexperiencename;
    @BindView(R2.id.tv_createjobexperience_jobname)
    TextView tvCreatejobexperienceJobname;
    @BindView(R2.id.tv_createjobexperience_starttime)
    TextView tvCreatejobexperienceStarttime;
    @BindView(R2.id.tv_createjobexperience_endtime)
    TextView tvCreatejobexperienceEndtime;
    @BindView(R2.id.tv_createjobexperience_delete)
    TextView tvCreatejobexperienceDelete;
    @BindView(R2.id.rl_createjobexperience_main)
    RelativeLayout rlMain;

    private DateWheelSelectPopupWindow startTimePopup;
    private DateWheelSelectPopupWindow endTimePopup;

    JobExperienceModel experience;

    ResumeDataSource resumeDataSource;

    /**
     * Checks company name, job name, start time and end time in that order, and stops at the first
     * failure with a toast. A zero time counts as unset, so an end time of -1 ("至今") passes. The
     * experience argument must not be null.
     */
    public static boolean checkData(JobExperienceModel experience) {

        if (XTextUtil.isEmpty(experience.getCompany_name())) {
            XToastUtil.showToast("请填写公司名称");
            return false;
        }

        if (XTextUtil.isEmpty(experience.getJob_name())) {
            XToastUtil.showToast("请填写职位名称");
            return false;
        }

        if (experience.getStart_time() == 0) {
            XToastUtil.showToast("请选择开始时间");
            return false;
        }

        if (experience.getEnd_time() == 0) {
            XToastUtil.showToast("请选择结束时间");
            return false;
        }

        return true;
    }

    /**
     * Builds a new model from the current text of the views instead of editing the loaded
     * experience, so the result has no job_experience_id set here. The time setters are skipped
     * when their text is empty.
     */
    public JobExperienceModel getJobExperienceModel(){
        JobExperienceModel jobExperienceModel = new JobExperienceModel();
        jobExperienceModel.setCompany_name(tvCreatejobexperiencename.getText().toString());
        jobExperienceModel.setJob_name(tvCreatejobexperienceJobname.getText().toString());
        if (!XTextUtil.isEmpty(tvCreatejobexperienceStarttime.getText().toString())){
            // Uses the same pattern that setupViews uses for formatting, so a stored time comes
            // back at month precision.
            jobExperienceModel.setStart_time((int) XTimeUtil.getTimestampFromString(tvCreatejobexperienceStarttime.getText().toString(), "yyyy年MM月"));
        }
        if (!XTextUtil.isEmpty(tvCreatejobexperienceEndtime.getText().toString())){
            // "至今" maps to -1, the same sentinel that setupViews turns back into "至今".
            if (tvCreatejobexperienceEndtime.getText().toString().equals("至今")){
                jobExperienceModel.setEnd_time(-1);
            }else {
                jobExperienceModel.setEnd_time(XTimeUtil.getTimestampFromString(tvCreatejobexperienceEndtime.getText().toString(),"yyyy年MM月"));
            }
        }
        return jobExperienceModel;
    }

    @Override
    protected void initView(View rootView) {
        // The order matters here: the arguments must be read before setupViews, and setupViews
        // creates both popups, so their listeners can only be attached after it returns.
        resumeDataSource = DataSourceFactory.createResumeDataSource(getContext());

        if (getArguments() != null){
            experience = (JobExperienceModel) getArguments().getSerializable("target_job_experience");
        }
        setupViews();

        startTimePopup.setOnSelectCompleteListener(new DateWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void OnSelectCompleteListener(String selectedtime) {
                tvCreatejobexperienceStarttime.setText(selectedtime);
            }
        });
        endTimePopup.setOnSelectCompleteListener(new DateWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void OnSelectCompleteListener(String selectedtime) {
                tvCreatejobexperienceEndtime.setText(selectedtime);
            }
        });
        tvCreatejobexperienceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Taps on the start and end rows open their date popups at the bottom of rlMain. A tap on the
     * job-name row opens a single-choice dialog of JobOptionsUtil job names, with the current text
     * preselected, and writes the chosen name back into the view.
     */
    @OnClick({R2.id.tv_createjobexperience_delete, R2.id.rl_createjobexperience_starttime, R2.id.rl_createjobexperience_endtime,R2.id.rl_createjobexperience_jobname})
    void onClick(View v) {
        int resID = v.getId();
        if (resID == R.id.tv_createjobexperience_delete) {
            // deletion is handled by the listener set in initView
        } else if (resID == R.id.rl_createjobexperience_starttime) {
            // The popups are created only in setupViews, so they stay null until initView has run.
            if (startTimePopup != null) {
                startTimePopup.showAtLocation(rlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (resID == R.id.rl_createjobexperience_endtime) {
            if (endTimePopup != null) {
                endTimePopup.showAtLocation(rlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }else if (resID == R.id.rl_createjobexperience_jobname){
            XAlertDialogUtil.singleChoiceItemsDialog(mActivity, "期望职位", JobOptionsUtil.getJobNames(mActivity), tvCreatejobexperienceJobname.getText().toString(), new XAlertDialogUtil.StringCallback() {
                @Override
                public void getCallback(String select) {
                    tvCreatejobexperienceJobname.setText(select);
                }
            });
        }
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.createjobexperienceactivity_frament;
    }

    private void confirmDelete(){
        // Only the confirm button triggers the delete. The cancel button has no callback.
        XAlertDialogUtil.myAlertDialog(mActivity, "", "确定删除吗?", "确定", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                deleteJobExperience();
            }
        }, "取消",null);
    }

    private void deleteJobExperience(){
        // A new entry, or one without an id, has nothing to delete on the server, so the method
        // returns without a request.
        if (experience == null || XTextUtil.isEmpty(experience.getJob_experience_id())) {
            return;
        }
        // The button is disabled while the request runs and re-enabled in onFinally, which runs
        // for both success and failure.
        tvCreatejobexperienceDelete.setEnabled(false);
        tvCreatejobexperienceDelete.setClickable(false);
        Subscription subscription = resumeDataSource.deleteJobExperience(experience.getJob_experience_id())
                .compose(RxHelper.<Void>applySchedule())
                .subscribe(new RxSubscriber<Void>() {

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        tvCreatejobexperienceDelete.setEnabled(true);
                        tvCreatejobexperienceDelete.setClickable(true);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // RESULT_OK tells the calling activity that the entry was removed.
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * For a new entry, both popups start at the current time. For an existing entry, the views are
     * filled in; an end time of 0 leaves the end text empty, and -1 shows "至今".
     */
    void setupViews() {
        if (experience == null) {
            tvCreatejobexperienceDelete.setVisibility(View.GONE);
            startTimePopup = new DateWheelSelectPopupWindow(mActivity, System.currentTimeMillis(), false);
            endTimePopup = new DateWheelSelectPopupWindow(mActivity, System.currentTimeMillis(), true);
        } else {
            tvCreatejobexperienceDelete.setVisibility(View.VISIBLE);
            tvCreatejobexperiencename.setText(experience.getCompany_name());
            tvCreatejobexperienceJobname.setText(experience.getJob_name());
            tvCreatejobexperienceStarttime.setText(XTimeUtil.getFormatTimeFromTimestamp(experience.getStart_time(),"yyyy年MM月"));
            if (experience.getEnd_time() == -1){
                tvCreatejobexperienceEndtime.setText("至今");
            }else if (experience.getEnd_time() != 0){
                tvCreatejobexperienceEndtime.setText(XTimeUtil.getFormatTimeFromTimestamp(experience.getEnd_time(),"yyyy年MM月"));
            }
            // Stored times are in seconds and the popup takes milliseconds. For example,
            // 1500000000 s becomes 1500000000000 ms; the long literal keeps this product out of
            // int range. A start time of 0 or below falls back to now.
            startTimePopup = new DateWheelSelectPopupWindow(mActivity, experience.getStart_time() > 0 ? experience.getStart_time() * 1000L : System.currentTimeMillis(), false);
            // -1 is passed through unchanged, a positive end time is scaled to milliseconds, and 0
            // falls back to the current time.
            endTimePopup = new DateWheelSelectPopupWindow(mActivity, experience.getEnd_time() == -1 ? -1 : experience.getEnd_time() > 0 ? experience.getEnd_time() * 1000L : System.currentTimeMillis(), true);
        }
    }
}
