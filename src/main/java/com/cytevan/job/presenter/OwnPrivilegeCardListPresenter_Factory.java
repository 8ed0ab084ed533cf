/*
 * Supplies OwnPrivilegeCardListPresenter instances backed by a JobDataSource; the provider is
 * stored by create or the constructor and is only resolved inside get(), which builds a new
 * presenter on every call.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.JobDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OwnPrivilegeCardListPresenter_Factory implements Factory<OwnPrivilegeCardListPresenter> {
  private final Provider<JobDataSource> jobDataSourceProvider;

  public OwnPrivilegeCardListPresenter_Factory(Provider<JobDataSource> jobDataSourceProvider) {  
    this.jobDataSourceProvider = jobDataSourceProvider;
  }

  @Override
  public OwnPrivilegeCardListPresenter get() {  
    return new OwnPrivilegeCardListPresenter(jobDataSourceProvider.get());
  }

  public static Factory<OwnPrivilegeCardListPresenter> create(Provider<JobDataSource> jobDataSourceProvider) {  
    return new OwnPrivilegeCardListPresenter_Factory(jobDataSourceProvider);
  }
}
