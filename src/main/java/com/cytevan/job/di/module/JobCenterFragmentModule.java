/*
 * Registers JobCenterFragment for Android injection through a @FragmentScoped subcomponent that
 * installs four modules. Their own injector declarations, such as the one for
 * ApplicantServiceFragment, make child fragments injectable beneath JobCenterFragment's
 * subcomponent.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.FragmentScoped;
import com.cytevan.job.view.fragment.JobCenterFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * JobCenterFragmentModule
 */
@Module
public abstract class JobCenterFragmentModule {

    @FragmentScoped
    @ContributesAndroidInjector(modules = {
            JobListStickyFragmentModule.class,
            YWConversationFragmentModule.class,
            ApplicantServiceFragmentModule.class,
            MyResumeFragmentModule.class
    })

    abstract JobCenterFragment contributeJobCenterFragment();
}
