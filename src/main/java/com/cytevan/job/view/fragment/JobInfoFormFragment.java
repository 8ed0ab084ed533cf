/*
 * Builds the form for entering a job posting's details: the job passed in the arguments is cloned,
 * edited through wheel, salary and benefit popups plus two text fields, and handed to the host
 * activity on submit. initData creates the working copy, the popups and the hire-count pattern.
 * initView then wires each popup's callback and both text watchers and fills the views, so it
 * depends on initData having run with a job present. Every edit writes into job, updates its label
 * and rechecks isFormComplete to enable or disable the submit button. Submitting copies the
 * description and hire count into job, and checkData validates them before calling the listener.
 */
package com.cytevan.job.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.models.job.SalaryRangeModel;
import com.cytevan.core.business_center.mvp.AbsFragment;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.utils.JobOptionsUtil;
import com.cytevan.job.view.view.popup.BenefitsPopupWindow;
import com.cytevan.job.view.view.popup.SalaryRangePopupWindow;
import com.cytevan.job.view.view.popup.SingleWheelSelectPopupWindow;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * 描 述: 发布职位-招聘信息填写
 */
public class JobInfoFormFragment extends AbsFragment {


    public static final String KEY_IS_CREAETE_JOB = "key_is_create_job";

    private SingleWheelSelectPopupWindow namePopup;
    private SingleWheelSelectPopupWindow experiencePopup;
    private SingleWheelSelectPopupWindow propertyPopup;
    private SalaryRangePopupWindow salaryRangePopup;
    private BenefitsPopupWindow benefitsPopup;


    private static final String ZERO_TEXT = "0";
    private static final int MAX_HIRE_COUNT_DIGITS = 4;

    /**
     * Working copy that every popup callback edits and that is finally submitted; it stays null
     * when no target_job argument exists, and then no popups are created either.
     */
    private JobModel job;

    /**
     * Job read from the "target_job" argument; only its clone is edited.
     */
    JobModel targetJob;

    public interface OnSubmitListener {
        void onSubmit(JobModel jobModel);
    }

    /**
     * Set in onAttach only when the activity implements OnSubmitListener; otherwise it stays null
     * and checkData ends without submitting.
     */
    private OnSubmitListener submitListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            submitListener = (OnSubmitListener) activity;
        } catch (ClassCastException e) {
            // A failed cast is only logged, so the fragment still attaches, just with no listener.
            XLogUtil.log().e(activity.toString() + " must implement OnSubmitListener");
        }
    }

    @BindView(R2.id.tv_create_job_activity_main_name)
    TextView tvName;
    @BindView(R2.id.tv_create_job_activity_main_experience)
    TextView tvExperience;
    @BindView(R2.id.tv_create_job_activity_main_salary)
    TextView tvSalary;
    @BindView(R2.id.tv_create_job_activity_main_property)
    TextView tvProperty;
    @BindView(R2.id.tv_create_job_activity_main_skills)
    TextView tvSkills;
    @BindView(R2.id.tv_create_job_activity_main_desc)
    EditText tvDesc;
    @BindView(R2.id.et_hire_count)
    EditText etHireCount;
    @BindView(R2.id.tv_submit)
    TextView tvSubmit;
    @BindView(R2.id.sv_job_info_form_main)
    ScrollView scrollView;

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.job_info_form_main;
    }

    /**
     * Compiled in initData to ^[1-9]\d*$: one or more digits with no leading zero, so "", "0" and
     * "05" fail and "12" passes.
     */
    private Pattern hireCountPattern;

    @Override
    protected void initView(@NotNull View view) {

        //初始化福利
        if (benefitsPopup == null) {
            // Without a job, initData built no popups; returning here leaves every listener
            // unwired and skips showJobInfo, so the form stays empty.
            return;
        }

        // Each popup callback stores its choice in job, shows it in its label, then rechecks
        // completeness so the submit button follows the form state.
        benefitsPopup.setOnCheckCompleteListener(new BenefitsPopupWindow.OnCheckCompleteListener() {
            @Override
            public void onCheckCompleteListener(List<String> checkedSkills) {
                job.setSkills(checkedSkills);
                tvSkills.setText(XTextUtil.splice(checkedSkills,"、"));
                setSubmitView(isFormComplete(),tvSubmit);
            }
        });

        //初始化职位popup
        namePopup.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String name) {
                job.setName(name);
                tvName.setText(name);
                setSubmitView(isFormComplete(),tvSubmit);
            }
        });
        //初始化职位性质popup
        propertyPopup.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String property) {
                job.setProperty(property);
                tvProperty.setText(property);
                setSubmitView(isFormComplete(),tvSubmit);
            }
        });

        //初始化工作经验popup
        experiencePopup.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String experience) {
                job.setExperience(experience);
                tvExperience.setText(experience);
                setSubmitView(isFormComplete(),tvSubmit);
            }
        });

        //初始化薪资popup
        salaryRangePopup.setSalaryRangeListener(new SalaryRangePopupWindow.SalaryRangeListener() {
            @Override
            public void salaryRange(int min, int max) {
                SalaryRangeModel salaryRangeModel = new SalaryRangeModel();
                salaryRangeModel.setMin(min);
                salaryRangeModel.setMax(max);
                job.setSalary_range(salaryRangeModel);
                // For min 3000 and max 5000 this shows "3000-5000元"; showJobInfo uses the same
                // format.
                tvSalary.setText(String.format("%s-%s元", min,max));
                setSubmitView(isFormComplete(),tvSubmit);
            }

        });

        // Description edits only trigger the completeness check; the description's length is
        // checked at submit time in checkData.
        tvDesc.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                setSubmitView(isFormComplete(),tvSubmit);
            }
        });

        etHireCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's own text rather than s; calling setText below re-enters this
                // watcher with the shortened text, which no longer exceeds the limit.
                Editable editable = etHireCount.getText();
                int len = editable.length();
                String inputStr = editable.toString();
                // Caps input at four digits and keeps the cursor in range: typing a fifth digit at
                // the end of "1234" leaves "1234" with the cursor clamped from 5 to 4.
                if (len > MAX_HIRE_COUNT_DIGITS) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = inputStr.substring(0, MAX_HIRE_COUNT_DIGITS);
                    etHireCount.setText(str);
                    editable = etHireCount.getText();
                    Selection.setSelection(editable, selEndIndex > editable.length() ? editable.length() : selEndIndex);
                }

                // inputStr holds the text before truncation; any value starting with 0 is cleared,
                // so "0" or "0123" becomes "", which isFormComplete then rejects.
                if (inputStr.startsWith(ZERO_TEXT)) {
                    etHireCount.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmitView(isFormComplete(),tvSubmit);
            }
        });

        // Runs after the watchers are attached, so its setText on the hire-count field fires them
        // and sets the submit button's initial state.
        showJobInfo();
    }

    /**
     * Single handler for the five selector rows and the submit button; each row opens its popup at
     * the bottom centre of the scroll view, and skips it if initData never created it.
     */
    @OnClick({R2.id.rl_create_job_activity_main_name, R2.id.rl_create_job_activity_main_property,
            R2.id.rl_create_job_activity_main_salary, R2.id.rl_create_job_activity_main_experience,
            R2.id.rl_create_job_activity_main_skills, R2.id.tv_submit})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_create_job_activity_main_name) {
            if (namePopup != null) {
                namePopup.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (viewId == R.id.rl_create_job_activity_main_experience) {
            if (experiencePopup != null) {
                experiencePopup.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (viewId == R.id.rl_create_job_activity_main_salary) {
            if (salaryRangePopup != null) {
                salaryRangePopup.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (viewId == R.id.rl_create_job_activity_main_property) {
            if (propertyPopup != null) {
                propertyPopup.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (viewId == R.id.rl_create_job_activity_main_skills) {
            if (benefitsPopup != null) {
                benefitsPopup.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (viewId == R.id.tv_submit) {
            job.setDesc(tvDesc.getText().toString());
            // Submit is only enabled after isFormComplete matched the hire count against the
            // pattern, and the four-digit cap keeps the value at most 9999, within int range.
            int hire = Integer.valueOf(etHireCount.getText().toString());
            job.setHiring_count(hire);
            checkData();
        }
    }

    /**
     * Checks in order and stops at the first failure with a toast: a salary range whose min plus
     * max is 0, a non-empty description outside 5 to 30 characters, then max below min. An empty
     * description passes, "abc" fails, and min 5000 with max 3000 fails the third check. Only when
     * all pass and a listener exists is job handed to onSubmit.
     */
    public void checkData(){

        if(job.getSalary_range().getMax()+job.getSalary_range().getMin()==0){
            XToastUtil.showToast("薪资范围请控制在1-999999元之间");
            return ;
        }

        if (!XTextUtil.isEmpty(job.getDesc()) && (job.getDesc().length() > 30 || job.getDesc().length() < 5)) {
            XToastUtil.showToast("特殊说明请控制在5-30字内");
            return;
        }

        if(job.getSalary_range().getMax()<job.getSalary_range().getMin()){
            XToastUtil.showToast("薪资范围请控制在1-999999元之间");
            return ;
        }

        if (submitListener != null) {
            submitListener.onSubmit(job);
        }
    }

    /**
     * Enabled and clickable follow the same flag, and the background switches between the main
     * colour and the dimmed pink colour.
     */
    public  void setSubmitView(boolean isFormComplete,View v){

        v.setEnabled(isFormComplete);
        v.setClickable(isFormComplete);
        if(isFormComplete){
            v.setBackgroundColor(XResourcesUtil.getColor(R.color.main_color));
        }else{
            v.setBackgroundColor(XResourcesUtil.getColor(R.color.pink_ff5577_60));

        }
    }

    /**
     * The hire count must match hireCountPattern before parsing, so parseInt never sees empty or
     * non-digit text; then name, property and experience must be non-empty, a salary range must be
     * set and the count above zero. Description and skills are not required here.
     */
    private boolean isFormComplete() {

        String hireCountStr = etHireCount.getText().toString();
        boolean isMatchRegex = hireCountPattern.matcher(hireCountStr).matches();
        boolean isFormOk = false;

        if (!isMatchRegex) {
            return false;
        }
        int hireCount = Integer.parseInt(hireCountStr);

        if (XTextUtil.isEmpty(job.getName()) || XTextUtil.isEmpty(job.getProperty())|| XTextUtil.isEmpty(job.getExperience())||job.salary_range==null || hireCount<=0) {
        } else {
            isFormOk = true;
        }

        return isFormOk;
    }


    @Override
    public void initData() {
        // Reads the job to edit from the arguments; when it is missing the method returns before
        // building popups or the pattern, leaving job null.
        if(getArguments()!=null){
            targetJob = (JobModel) getArguments().getSerializable("target_job");
        }
        if(targetJob ==null){

            return ;
        }
        // Edits go to the clone, leaving targetJob as it was received.
        this.job = (JobModel) targetJob.clone();

        //薪资popup
        salaryRangePopup = new SalaryRangePopupWindow(getContext());
        //职位popup
        namePopup = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getJobNames(mActivity)));
        //职位性质popup
        propertyPopup = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getJobProperties(mActivity)));
        //工作经历popup
        experiencePopup = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getJobExperiences(mActivity)));

        // The benefits popup receives the job's current skills as well as the full option list.
        benefitsPopup = new BenefitsPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getResumeSkills(mActivity)), job.getSkills());
        benefitsPopup.setMaxSelectCout(5);

        // Dereferences the job's salary range, so a target job must arrive with a non-null range.
        salaryRangePopup.setNum(job.getSalary_range().getMin(),job.getSalary_range().getMax());

        hireCountPattern = Pattern.compile("^[1-9]\\d*$");
        // Submit starts disabled; only later completeness checks enable it.
        setSubmitView(false,tvSubmit);
    }

    /**
     * Copies the working job into the views. Salary text is set only for a non-null range whose
     * min plus max is non-zero, and skills only for a non-empty list, so unset fields keep what
     * the layout shows.
     */
    void showJobInfo() {
        if (job == null) {
            return;
        }


        tvName.setText(job.getName());
        tvExperience.setText(job.getExperience());
        tvProperty.setText(job.getProperty());
        tvDesc.setText(job.getDesc());
        if(job.salary_range!=null&&(job.salary_range.getMax()+job.salary_range.getMin())!=0) {
            String salaryStr = String.format("%s-%s元", job.salary_range.getMin(), job.salary_range.getMax());
            tvSalary.setText(salaryStr);
        }
        if(job.skills!=null&&!job.skills.isEmpty())
        tvSkills.setText(XTextUtil.splice(job.getSkills(),"、"));
        // A zero hiring count becomes "1" for a job without a job_id. For a job with an id it
        // writes "0", which the hire-count watcher clears at once, leaving the field empty and
        // submit disabled until a count is typed.
        if(job.getHiring_count()==0){
            if(TextUtils.isEmpty(job.getJob_id())) {
                etHireCount.setText(String.valueOf(1));
            }else{
                etHireCount.setText(String.valueOf(0));
            }
        }else {
            etHireCount.setText(String.valueOf(job.getHiring_count()));
        }
    }
}
