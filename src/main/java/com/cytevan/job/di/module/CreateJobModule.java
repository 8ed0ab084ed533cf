/*
 * Sets up the create-job screen. An unscoped provider hands out a new empty JobModel on every
 * injection, and the presenter is bound to CreateJobPresenter, shared per activity-scoped
 * component.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.job.presenter.CreateJobPresenter;
import com.cytevan.job.presenter.CreateJobProtocol;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * CreateJobModule
 */
@Module
public abstract class CreateJobModule {

    @Provides
    static JobModel provideJobModel(){return new JobModel();}

    @ActivityScoped
    @Binds
    abstract CreateJobProtocol.Presenter bindPresenter(CreateJobPresenter presenter);


}
