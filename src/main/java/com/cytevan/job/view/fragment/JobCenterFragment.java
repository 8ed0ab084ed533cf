/*
 * Supplies the job seeker's four tab names, titles and tab fragments to RecruitmentCenterFragment,
 * which does the switching.
 */
package com.cytevan.job.view.fragment;

import androidx.fragment.app.Fragment;

import com.cytevan.job.model.repository.datasource.ResumeDataSource;

/**
 * 求职中心: the job seeker's shops list, my resume, services and messages.
 */
public class JobCenterFragment extends RecruitmentCenterFragment {

    // Written by JobCenterFragment_MembersInjector.
    ResumeDataSource repository;

    @Override
    protected String[] getTabNames() {
        // Names and titles must stay in the order of the TAB_ constants, since the base class
        // indexes both arrays by tab.
        return new String[]{"job_list", "my_resume", "service", "message"};
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"找工作", "我的简历", "服务", "消息"};
    }

    @Override
    protected Fragment createTabFragment(int tab) {
        switch (tab) {
            case TAB_MINE:
                return new MyResumeFragment();
            case TAB_SERVICE:
                return new ApplicantServiceFragment();
            case TAB_MESSAGE:
                return JobSessionListFragment.newInstance();
            // Any index other than mine, service or message builds the list tab. It is the only
            // tab that gets the switch listener, so the listener must be set on this center before
            // the list tab is first created.
            default:
                JobListFragment jobListFragment = new JobListFragment();
                jobListFragment.setSwitchFragmentListener(switchFragmentListener);
                return jobListFragment;
        }
    }
}
