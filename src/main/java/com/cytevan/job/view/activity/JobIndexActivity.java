/*
 * Hosts the recruitment home screen, which shows either a job-list fragment or a resume-list
 * fragment in one container, picked by the current recruitment identity. initView asks the
 * presenter to clear and reload related data, and onLoadRelatedComplete then calls initFragment to
 * choose and show a fragment. The fragments, the SwitchFragmentEvent bus handler and onResume can
 * all switch the shown list later. Each switch goes through showFragment, which commits a
 * replace-or-show transaction. The intent extras read in initData (target page, target tab, guide
 * flag) shape the first fragment shown.
 */
package com.cytevan.job.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.event.SwitchFragmentEvent;
import com.cytevan.job.presenter.JobIndexProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.view.fragment.JobCenterFragment;
import com.cytevan.job.view.fragment.ResumeCenterFragment;
import com.ypy.eventbus.EventBus;

public class JobIndexActivity extends AbsMvpActivity<JobIndexProtocol.Presenter> implements JobIndexProtocol.View {
    private static final String FRAGMENT_TAG_JOB_CENTER = "FragmentTabJobCenter";
    private static final String FRAGMENT_TAG_RESUME_CENTER = "FragmentTabResumeCenter";
    public static final int FRAGMENT_JOB_LIST = 0;
    public static final int FRAGMENT_RESUME_LIST = 1;
    @BindView(R2.id.fl_fragment_container)
    FrameLayout flFragmentContainer;
    /**
     * Read from the intent and written into the arguments of the first fragment shown only,
     * because showFragment clears isFirstEnter right after.
     */
    private boolean needNoIdentityGuide;
    /**
     * Stays true until the first showFragment call; it also makes switchFragmentIfNeed do nothing
     * on resumes that happen before any fragment is shown.
     */
    private boolean isFirstEnter = true;

    /**
     * Starts from the intent extra and is overwritten with "page_job_center" or
     * "page_resume_center" each time a list is shown; initFragmentByDefault sends the user to the
     * guide when it is empty.
     */
    private String targetCenterPage = "";
    private String targetTabName = "";
    /**
     * Given to both fragments so they can ask for a switch: FRAGMENT_JOB_LIST (0) shows the job
     * list, FRAGMENT_RESUME_LIST (1) shows the resume list, and any other value is ignored.
     */
    private SwitchFragmentListener switchFragmentListener = new SwitchFragmentListener() {
        @Override
        public void switchFragment(int drawableId) {
            switch (drawableId){
                case FRAGMENT_JOB_LIST:
                    showJobListFragment();
                    break;
                case FRAGMENT_RESUME_LIST:
                    showResumeListFragment();
                    break;
            }
        }
    };

    /**
     * Identity saved in initData and refreshed after each change, so onResume can tell whether it
     * changed while this screen was in the background.
     */
    private int identity;

    public static void goActivity(Context context) {
        goActivity(context,null,"");
    }


    @Override
    protected void initData() {
        super.initData();
        // The isRegistered check keeps EventBus from registering this activity twice, for example
        // if initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        needNoIdentityGuide = getIntent().getBooleanExtra("need_no_identity_guide", false);
        if (getIntent().hasExtra("JobModule:TargetCenterPage")) {
            targetCenterPage = getIntent().getStringExtra("JobModule:TargetCenterPage");
        }
        if (getIntent().hasExtra("JobModule:TargetTabName")) {
            targetTabName = getIntent().getStringExtra("JobModule:TargetTabName");
        }
        identity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
    }

    @Override
    protected void initPresenter() {
       setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initView() {
        updateRelate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.job_index_activity;
    }

    /**
     * Shows the list that belongs to the current identity. isChangeIdentity is true only from
     * switchFragmentIfNeed, and it tells the outgoing fragment to reset its list tab.
     */
    private void initFragment(boolean isChangeIdentity) {
        int recruitmentIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        switch (recruitmentIdentity){
            // Identity 1: if the job center fragment is already attached, a toast is shown and, on
            // an identity change, its tab is reset. The resume list is then shown in its place.
            case 1:
                Fragment jobCenter = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_JOB_CENTER);
                if (jobCenter != null && jobCenterFragment != null && jobCenterFragment.isAdded()) {
                    XToastUtil.showToast("已为你切换到招聘页面");
                    if (isChangeIdentity){
                        jobCenterFragment.changeListTab();
                    }
                }
                showResumeListFragment();
                break;
            // Identity 2 mirrors case 1: it checks the attached resume center fragment, then shows
            // the job list.
            case 2:
                Fragment resumeCenter = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_RESUME_CENTER);
                if (resumeCenter != null && resumeCenterFragment != null && resumeCenterFragment.isAdded()) {
                    XToastUtil.showToast("已为你切换到求职页面");
                    if (isChangeIdentity) {
                        resumeCenterFragment.changeListTab();
                    }
                }
                showJobListFragment();
                break;
            // Any other identity value falls back to the page requested through the intent.
            default:
                initFragmentByDefault();

        }
    }

    /**
     * An empty target page opens JobGuideActivity and finishes this screen. "page_job_center"
     * shows the job list, and any other non-empty value shows the resume list.
     */
    private void initFragmentByDefault(){
        if(XTextUtil.isEmpty(targetCenterPage)){
            JobGuideActivity.goActivity(JobIndexActivity.this);
            finish();
        }else{
            if(targetCenterPage.equals("page_job_center")){
                showJobListFragment();
            }else{
                showResumeListFragment();
            }
        }
    }

    /**
     * Shared path for every switch. titleResId sets the action bar title and tag names the
     * fragment in the container.
     */
    private void showFragment(Fragment targetFragment, int titleResId, String tag) {
        if (isFinishing()) return;
        Bundle arguments = targetFragment.getArguments();
        // show*Fragment always gives a new fragment a bundle, so the null branch only matters if
        // the arguments were cleared.
        if (isFirstEnter) {
            if (arguments == null) {
                arguments = new Bundle();
                targetFragment.setArguments(arguments);
            }

            arguments.putBoolean("need_no_identity_guide", needNoIdentityGuide);
            isFirstEnter = false;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // The first show of a fragment replaces whatever is in the container. A fragment that is
        // already added is only shown.
        if (!targetFragment.isAdded()) {
            ft.replace(R.id.fl_fragment_container, targetFragment, tag);
        } else {
            ft.show(targetFragment);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }

        // Removes the container background once a fragment fills it.
        ViewCompat.setBackground(flFragmentContainer, null);

        // Checked again just before commit, so nothing is committed for an activity that started
        // finishing in between.
        if (isFinishing()) return;
        // Allows state loss because this can run from presenter or event callbacks after the state
        // has been saved, where a plain commit would throw.
        ft.commitAllowingStateLoss();
    }

    JobCenterFragment jobCenterFragment;
    /**
     * Creates the fragment once and reuses it, so targetTabName only reaches the first instance.
     */
    private void showJobListFragment() {
        if (jobCenterFragment == null){
            jobCenterFragment = new JobCenterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("JobModule:TargetTabName", targetTabName);
            jobCenterFragment.setArguments(bundle);
            jobCenterFragment.setSwitchFragmentListener(switchFragmentListener);
        }
        targetCenterPage = "page_job_center";
        showFragment(jobCenterFragment, R.string.job_list_title, FRAGMENT_TAG_JOB_CENTER);
    }
    ResumeCenterFragment resumeCenterFragment;
    private void showResumeListFragment() {
        if (resumeCenterFragment == null){
            resumeCenterFragment = new ResumeCenterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("JobModule:TargetTabName", targetTabName);
            resumeCenterFragment.setArguments(bundle);
            resumeCenterFragment.setSwitchFragmentListener(switchFragmentListener);
        }
        targetCenterPage = "page_resume_center";
        showFragment(resumeCenterFragment, R.string.job_list_title, FRAGMENT_TAG_RESUME_CENTER);
    }

    /**
     * Switches by matching the event's fragment name against the fragments' simple class names.
     * Unknown names are ignored.
     */
    public void onEvent(SwitchFragmentEvent event) {
        if (JobCenterFragment.class.getSimpleName().equals(event.getFragmentName())){
            showJobListFragment();
        }else if (ResumeCenterFragment.class.getSimpleName().equals(event.getFragmentName())){
            showResumeListFragment();
        }
    }

    /**
     * Presenter callback after related data loads; this is the first point where a fragment is
     * chosen.
     */
    @Override
    public void onLoadRelatedComplete(int flag) {
       initFragment(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so the bus no longer holds this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        switchFragmentIfNeed();
    }

    /**
     * Re-runs initFragment only if the stored identity differs from the current one, then stores
     * the new value so the next resume compares against it.
     */
    private void switchFragmentIfNeed() {
        if (isFirstEnter) return;

        if (identity != XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
            initFragment(true);
            identity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        }
    }

    public String getTargetTabName() {
        return targetTabName;
    }

    /**
     * Clears, then reloads, the presenter's related data; the result arrives through
     * onLoadRelatedComplete.
     */
    private void updateRelate(){
        getPresenter().clearRelate();
        getPresenter().loadRelated();
    }


    public static void goActivity(Context context, String targetCenterPage) {
        goActivity(context, targetCenterPage, "");
    }

    public static void goActivity(Context context, String targetCenterPage, String targetTabName) {
        goActivity(context, targetCenterPage, targetTabName, 0);
    }

    /**
     * Like the four-argument form, but the tab name is always empty, no flags are set, and
     * need_no_identity_guide is added.
     */
    public static void goActivity(Context context, String targetCenterPage, boolean needNoIdentityGuide) {
        Intent intent = new Intent(context, JobIndexActivity.class);
        intent.putExtra("JobModule:TargetCenterPage", targetCenterPage);
        intent.putExtra("JobModule:TargetTabName", "");
        intent.putExtra("need_no_identity_guide", needNoIdentityGuide);
        context.startActivity(intent);
    }



    /**
     * intentFlag of 0 or less leaves the intent flags untouched; a positive value replaces them
     * entirely.
     */
    public static void goActivity(Context context, String targetCenterPage, String targetTabName, int intentFlag) {
        Intent intent = new Intent(context, JobIndexActivity.class);
        intent.putExtra("JobModule:TargetCenterPage", targetCenterPage);
        intent.putExtra("JobModule:TargetTabName", targetTabName);
        if (intentFlag > 0) intent.setFlags(intentFlag);
        context.startActivity(intent);
    }

    public interface SwitchFragmentListener{
        void switchFragment(int fragment);
    }

}
