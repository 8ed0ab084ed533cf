/*
 * Builds a CreateJobPresenter from the company data source, taken from its Provider only when get
 * runs, returning a new presenter each time.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateJobPresenter_Factory implements Factory<CreateJobPresenter> {
  private final Provider<CompanyDataSource> companyDataSourceProvider;

  public CreateJobPresenter_Factory(Provider<CompanyDataSource> companyDataSourceProvider) {
    this.companyDataSourceProvider = companyDataSourceProvider;
  }

  @Override
  public CreateJobPresenter get() {
    return new CreateJobPresenter(companyDataSourceProvider.get());
  }

  /**
   * Static entry point that only wraps the Provider.
   */
  public static Factory<CreateJobPresenter> create(Provider<CompanyDataSource> companyDataSourceProvider) {
    return new CreateJobPresenter_Factory(companyDataSourceProvider);
  }
}
