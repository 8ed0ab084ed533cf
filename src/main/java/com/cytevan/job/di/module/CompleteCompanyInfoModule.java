/*
 * Binds CompleteCompanyInfoProtocol.Presenter to CompleteCompanyInfoPresenter; @ActivityScoped
 * makes the installing component hand out one presenter instance.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.CompleteCompanyInfoPresenter;
import com.cytevan.job.presenter.CompleteCompanyInfoProtocol;

import dagger.Binds;
import dagger.Module;

/**
 * CompleteCompanyInfoModule
 */
@Module
public abstract class CompleteCompanyInfoModule {

    @ActivityScoped
    @Binds
    abstract CompleteCompanyInfoProtocol.Presenter bindPresenter(CompleteCompanyInfoPresenter presenter);

}
