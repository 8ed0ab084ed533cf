/*
 * Registers ApplicantServiceFragment for Android injection. The nested DataModule, installed only
 * in that fragment's subcomponent, binds ApplicantServiceProtocol.Presenter to
 * ApplicantServicePresenter.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.presenter.ApplicantServicePresenter;
import com.cytevan.job.presenter.ApplicantServiceProtocol;
import com.cytevan.job.view.fragment.ApplicantServiceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * ApplicantServiceFragmentModule
 */
@Module
public abstract class ApplicantServiceFragmentModule {

    @Module
    public static abstract class DataModule {
        /**
         * Child-fragment scope means one presenter is shared within a single fragment's injector,
         * not across fragments.
         */
        @ChildFragmentScoped
        @Binds
        abstract ApplicantServiceProtocol.Presenter bindPresenter(ApplicantServicePresenter presenter);
    }

    @ChildFragmentScoped
    @ContributesAndroidInjector(modules = DataModule.class)
    abstract ApplicantServiceFragment contributeApplicantServiceFragment();
}
