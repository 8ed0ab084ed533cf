/*
 * Builds a CompanyDetailPresenter from the company data source, which is taken from its Provider
 * at get time rather than when the factory is made.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanyDetailPresenter_Factory implements Factory<CompanyDetailPresenter> {
  private final Provider<CompanyDataSource> companyDataSourceProvider;

  public CompanyDetailPresenter_Factory(Provider<CompanyDataSource> companyDataSourceProvider) {
    this.companyDataSourceProvider = companyDataSourceProvider;
  }

  @Override
  public CompanyDetailPresenter get() {
    // A new presenter comes back from each call.
    return new CompanyDetailPresenter(companyDataSourceProvider.get());
  }

  public static Factory<CompanyDetailPresenter> create(Provider<CompanyDataSource> companyDataSourceProvider) {
    return new CompanyDetailPresenter_Factory(companyDataSourceProvider);
  }
}
