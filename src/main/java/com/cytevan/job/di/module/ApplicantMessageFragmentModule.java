/*
 * Registers ApplicantMessageFragment for Android injection through a @ChildFragmentScoped
 * subcomponent that adds no modules of its own, so it draws on bindings from the enclosing
 * component.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.view.fragment.ApplicantMessageFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * ApplicantMessageFragmentModule
 */
@Module
public abstract class ApplicantMessageFragmentModule {

    @ChildFragmentScoped
    @ContributesAndroidInjector
    abstract ApplicantMessageFragment contributeApplicantMessageFragment();
}
