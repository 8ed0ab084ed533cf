/*
 * Builds a JobDetailPresenter from the company data source, requested from its Provider only when
 * get runs.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobDetailPresenter_Factory implements Factory<JobDetailPresenter> {
  private final Provider<CompanyDataSource> companyDataSourceProvider;

  public JobDetailPresenter_Factory(Provider<CompanyDataSource> companyDataSourceProvider) {
    this.companyDataSourceProvider = companyDataSourceProvider;
  }

  @Override
  public JobDetailPresenter get() {
    // Each call yields a new presenter; whether the data source is shared depends on its Provider.
    return new JobDetailPresenter(companyDataSourceProvider.get());
  }

  public static Factory<JobDetailPresenter> create(Provider<CompanyDataSource> companyDataSourceProvider) {
    return new JobDetailPresenter_Factory(companyDataSourceProvider);
  }
}
