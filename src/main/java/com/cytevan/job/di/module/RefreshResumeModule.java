/*
 * Binds RefreshResumeProtocol.Presenter to RefreshResumePresenter under activity scope, giving one
 * shared presenter per activity component.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.RefreshResumePresenter;
import com.cytevan.job.presenter.RefreshResumeProtocol;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class RefreshResumeModule {

  @ActivityScoped
  @Binds
  abstract RefreshResumeProtocol.Presenter bindRefreshResumePresenter(RefreshResumePresenter presenter);
}
