/*
 * Builds a JobActivityPresenter from a job data source and a company data source, both fetched
 * from their Providers on each get call.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobActivityPresenter_Factory implements Factory<JobActivityPresenter> {
  private final Provider<JobDataSource> jobDataSourceProvider;

  private final Provider<CompanyDataSource> companyDataSourceProvider;

  public JobActivityPresenter_Factory(
      Provider<JobDataSource> jobDataSourceProvider,
      Provider<CompanyDataSource> companyDataSourceProvider) {
    this.jobDataSourceProvider = jobDataSourceProvider;
    this.companyDataSourceProvider = companyDataSourceProvider;
  }

  @Override
  public JobActivityPresenter get() {
    // The presenter constructor gets the company source first and the job source second, the
    // reverse of the order this factory's constructor and create take them in; keep that in mind
    // when adding parameters.
    return new JobActivityPresenter(companyDataSourceProvider.get(), jobDataSourceProvider.get());
  }

  public static Factory<JobActivityPresenter> create(
      Provider<JobDataSource> jobDataSourceProvider,
      Provider<CompanyDataSource> companyDataSourceProvider) {
    return new JobActivityPresenter_Factory(jobDataSourceProvider, companyDataSourceProvider);
  }
}
