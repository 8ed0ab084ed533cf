/*
 * Binds JobCityProtocol.Presenter to JobCityPresenter under activity scope, so every injection
 * point in one activity component shares one presenter instance.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.JobCityPresenter;
import com.cytevan.job.presenter.JobCityProtocol;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class JobCityModule {

  @ActivityScoped
  @Binds
  abstract JobCityProtocol.Presenter bindJobCityPresenter(JobCityPresenter presenter);
}
