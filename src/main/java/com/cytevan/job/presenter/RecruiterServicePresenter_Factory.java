/*
 * Creates RecruiterServicePresenter from job, company and user data sources, each behind a
 * provider. The providers are stored in job, company, user order by create and the constructor,
 * yet get() hands them to the presenter as company, job, user, so only get() needs to follow the
 * presenter's signature.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecruiterServicePresenter_Factory implements Factory<RecruiterServicePresenter> {
  private final Provider<JobDataSource> jobDataSourceProvider;

  private final Provider<CompanyDataSource> companyDataSourceProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  public RecruiterServicePresenter_Factory(Provider<JobDataSource> jobDataSourceProvider, Provider<CompanyDataSource> companyDataSourceProvider, Provider<UserDataSource> userDataSourceProvider) {  
    this.jobDataSourceProvider = jobDataSourceProvider;
    this.companyDataSourceProvider = companyDataSourceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public RecruiterServicePresenter get() {  
    // A new presenter comes from each call; whether the three data sources are new or shared is up
    // to how the providers are bound.
    return new RecruiterServicePresenter(companyDataSourceProvider.get(), jobDataSourceProvider.get(), userDataSourceProvider.get());
  }

  public static Factory<RecruiterServicePresenter> create(Provider<JobDataSource> jobDataSourceProvider, Provider<CompanyDataSource> companyDataSourceProvider, Provider<UserDataSource> userDataSourceProvider) {  
    return new RecruiterServicePresenter_Factory(jobDataSourceProvider, companyDataSourceProvider, userDataSourceProvider);
  }
}
