/*
 * Binds JobDetailProtocol.Presenter to JobDetailPresenter under activity scope, so injections
 * within one activity component receive the same presenter instance.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.JobDetailPresenter;
import com.cytevan.job.presenter.JobDetailProtocol;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class JobDetailModule {

  @ActivityScoped
  @Binds
  abstract JobDetailProtocol.Presenter bindJobDetailPresenter(JobDetailPresenter presenter);
}
