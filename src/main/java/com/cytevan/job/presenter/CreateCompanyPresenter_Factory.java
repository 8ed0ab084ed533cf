/*
 * Builds a CreateCompanyPresenter from a company data source and a job data source, pulling both
 * from their Providers each time get runs, so each call returns a separate presenter.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateCompanyPresenter_Factory implements Factory<CreateCompanyPresenter> {
  private final Provider<CompanyDataSource> companyDataSourceProvider;

  private final Provider<JobDataSource> jobDataSourceProvider;

  public CreateCompanyPresenter_Factory(
      Provider<CompanyDataSource> companyDataSourceProvider,
      Provider<JobDataSource> jobDataSourceProvider) {
    this.companyDataSourceProvider = companyDataSourceProvider;
    this.jobDataSourceProvider = jobDataSourceProvider;
  }

  @Override
  public CreateCompanyPresenter get() {
    // Company source goes first and job source second, the same order create and this factory's
    // constructor take their Providers in.
    return new CreateCompanyPresenter(companyDataSourceProvider.get(), jobDataSourceProvider.get());
  }

  public static Factory<CreateCompanyPresenter> create(
      Provider<CompanyDataSource> companyDataSourceProvider,
      Provider<JobDataSource> jobDataSourceProvider) {
    return new CreateCompanyPresenter_Factory(companyDataSourceProvider, jobDataSourceProvider);
  }
}
