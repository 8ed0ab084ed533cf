/*
 * Binds RefreshCompaniesProtocol.Presenter to RefreshCompaniesPresenter under activity scope, so
 * one instance is shared within each activity component.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.RefreshCompaniesPresenter;
import com.cytevan.job.presenter.RefreshCompaniesProtocol;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class RefreshCompaniesModule {

  @ActivityScoped
  @Binds
  abstract RefreshCompaniesProtocol.Presenter bindRefreshCompaniesPresenter(RefreshCompaniesPresenter presenter);
}
