/*
 * Registers ResumeCenterFragment with dagger-android, so it is injected through a fragment-scoped
 * subcomponent that also installs the resume list, conversation, recruiter service and company
 * modules.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.FragmentScoped;
import com.cytevan.job.view.fragment.ResumeCenterFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ResumeCenterFragmentModule {

    @FragmentScoped
    @ContributesAndroidInjector(modules = {
            ResumeListStickyFragmentModule.class,
            YWConversationFragmentModule.class,
            RecruiterServiceFragmentModule.class,
            MyCompanyFragmentModule.class
    })
    abstract ResumeCenterFragment contributeResumeCenterFragment();
}
