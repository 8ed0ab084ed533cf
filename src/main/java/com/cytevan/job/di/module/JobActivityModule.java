/*
 * Binds JobActivityProtocol.Presenter to JobActivityPresenter, reused within one @ActivityScoped
 * component that installs this module.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.JobActivityPresenter;
import com.cytevan.job.presenter.JobActivityProtocol;

import dagger.Binds;
import dagger.Module;

/**
 * JobActivityModule
 */
@Module
public abstract class JobActivityModule {

    @ActivityScoped
    @Binds
    abstract JobActivityProtocol.Presenter bindPresenter(JobActivityPresenter presenter);

}
