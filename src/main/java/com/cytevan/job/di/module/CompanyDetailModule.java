/*
 * Binds CompanyDetailProtocol.Presenter to CompanyDetailPresenter, with one shared instance per
 * activity-scoped component that installs this module.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.CompanyDetailPresenter;
import com.cytevan.job.presenter.CompanyDetailProtocol;

import dagger.Binds;
import dagger.Module;

/**
 * CompanyDetailModule
 */
@Module
public abstract class CompanyDetailModule {

    @ActivityScoped
    @Binds
    abstract CompanyDetailProtocol.Presenter bindPresenter(CompanyDetailPresenter presenter);


}
