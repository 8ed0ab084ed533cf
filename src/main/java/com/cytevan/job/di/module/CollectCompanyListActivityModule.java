/*
 * Binds CollectCompanyListProtocol.Presenter to CollectCompanyListPresenter for whichever
 * component installs this module; @ActivityScoped makes that component reuse one presenter
 * instance.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.CollectCompanyListPresenter;
import com.cytevan.job.presenter.CollectCompanyListProtocol;

import dagger.Binds;
import dagger.Module;

/**
 * CollectCompanyListActivityModule
 */
@Module
public abstract class CollectCompanyListActivityModule {

    @ActivityScoped
    @Binds
    abstract CollectCompanyListProtocol.Presenter bindPresenter(CollectCompanyListPresenter presenter);

}
