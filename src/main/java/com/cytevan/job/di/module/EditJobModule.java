/*
 * Sets up the edit-job screen. JobModel comes from EditJobActivity.getJobModel and is unscoped, so
 * each injection asks the activity again; the presenter is bound to EditJobPresenter once per
 * activity-scoped component.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.job.presenter.EditJobPresenter;
import com.cytevan.job.presenter.EditJobProtocol;
import com.cytevan.job.view.activity.EditJobActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * EditJobModule
 */
@Module
public abstract class EditJobModule {

    @Provides
    static JobModel provideJobModel(EditJobActivity activity){return activity.getJobModel();}

    @ActivityScoped
    @Binds
    abstract EditJobProtocol.Presenter bindPresenter(EditJobPresenter presenter);


}
