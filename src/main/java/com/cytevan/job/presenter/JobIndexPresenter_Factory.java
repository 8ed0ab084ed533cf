/*
 * Builds a JobIndexPresenter on demand from two stored providers: create or the constructor only
 * keeps them, and each get() call pulls one JobDataSource and one UserDataSource and passes them,
 * in that order, to a new presenter.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobIndexPresenter_Factory implements Factory<JobIndexPresenter> {
  private final Provider<JobDataSource> jobDataSourceProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  public JobIndexPresenter_Factory(Provider<JobDataSource> jobDataSourceProvider, Provider<UserDataSource> userDataSourceProvider) {  
    this.jobDataSourceProvider = jobDataSourceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public JobIndexPresenter get() {  
    // Providers are asked on every call rather than at construction, so whether presenters share
    // data sources depends on how each provider is bound.
    return new JobIndexPresenter(jobDataSourceProvider.get(), userDataSourceProvider.get());
  }

  public static Factory<JobIndexPresenter> create(Provider<JobDataSource> jobDataSourceProvider, Provider<UserDataSource> userDataSourceProvider) {  
    return new JobIndexPresenter_Factory(jobDataSourceProvider, userDataSourceProvider);
  }
}
