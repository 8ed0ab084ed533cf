/*
 * Builds a CompleteCompanyInfoPresenter from the company data source, fetched from its Provider at
 * get time, and returns a separate presenter on each call.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteCompanyInfoPresenter_Factory implements Factory<CompleteCompanyInfoPresenter> {
  private final Provider<CompanyDataSource> companyDataSourceProvider;

  public CompleteCompanyInfoPresenter_Factory(Provider<CompanyDataSource> companyDataSourceProvider) {
    this.companyDataSourceProvider = companyDataSourceProvider;
  }

  @Override
  public CompleteCompanyInfoPresenter get() {
    return new CompleteCompanyInfoPresenter(companyDataSourceProvider.get());
  }

  /**
   * Static entry point that only wraps the Provider; no data source is requested here.
   */
  public static Factory<CompleteCompanyInfoPresenter> create(Provider<CompanyDataSource> companyDataSourceProvider) {
    return new CompleteCompanyInfoPresenter_Factory(companyDataSourceProvider);
  }
}
