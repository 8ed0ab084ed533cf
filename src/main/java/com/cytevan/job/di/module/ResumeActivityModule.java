/*
 * Binds ResumeActivityProtocol.Presenter to ResumeActivityPresenter under activity scope, so each
 * activity component holds a single presenter instance.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.ResumeActivityPresenter;
import com.cytevan.job.presenter.ResumeActivityProtocol;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ResumeActivityModule {

  @ActivityScoped
  @Binds
  abstract ResumeActivityProtocol.Presenter bindResumeActivityPresenter(ResumeActivityPresenter presenter);
}
