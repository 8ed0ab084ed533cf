/*
 * Fills in RecruitmentCenterFragment's three hooks for the recruiter side: the tab keys, the
 * titles shown for them in the same order, and the fragment built for each tab index.
 */
package com.cytevan.job.view.fragment;

import androidx.fragment.app.Fragment;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;

/**
 * 招聘中心: the recruiter's resumes list, my shop, services and messages.
 */
public class ResumeCenterFragment extends RecruitmentCenterFragment {

    // Written by ResumeCenterFragment_MembersInjector.
    CompanyDataSource repository;

    @Override
    protected String[] getTabNames() {
        // Keys and titles pair by index, so both arrays must keep the same length and order.
        return new String[]{"resume_list", "my_company", "service", "message"};
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"找人才", "我的店铺", "服务", "消息"};
    }

    @Override
    protected Fragment createTabFragment(int tab) {
        switch (tab) {
            case TAB_MINE:
                return new MyCompanyFragment();
            case TAB_SERVICE:
                return new RecruiterServiceFragment();
            case TAB_MESSAGE:
                return JobSessionListFragment.newInstance();
            // Any index other than TAB_MINE, TAB_SERVICE or TAB_MESSAGE falls here, so the resume
            // list is the fallback page, and it alone is handed the inherited
            // switchFragmentListener.
            default:
                ResumeListFragment resumeListFragment = new ResumeListFragment();
                resumeListFragment.setSwitchFragmentListener(switchFragmentListener);
                return resumeListFragment;
        }
    }
}
