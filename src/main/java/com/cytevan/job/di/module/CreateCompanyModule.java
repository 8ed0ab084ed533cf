/*
 * Binds CreateCompanyProtocol.Presenter to CreateCompanyPresenter, with one shared instance per
 * activity-scoped component that installs this module.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.CreateCompanyPresenter;
import com.cytevan.job.presenter.CreateCompanyProtocol;

import dagger.Binds;
import dagger.Module;

/**
 * CreateCompanyModule
 */
@Module
public abstract class CreateCompanyModule {

    @ActivityScoped
    @Binds
    abstract CreateCompanyProtocol.Presenter bindPresenter(CreateCompanyPresenter presenter);


}
