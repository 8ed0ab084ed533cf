/*
 * Builds a CollectCompanyListPresenter from the company data source, asking its Provider on each
 * get call, so every call yields a separate presenter.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectCompanyListPresenter_Factory implements Factory<CollectCompanyListPresenter> {
  private final Provider<CompanyDataSource> companyDataSourceProvider;

  public CollectCompanyListPresenter_Factory(Provider<CompanyDataSource> companyDataSourceProvider) {
    this.companyDataSourceProvider = companyDataSourceProvider;
  }

  @Override
  public CollectCompanyListPresenter get() {
    return new CollectCompanyListPresenter(companyDataSourceProvider.get());
  }

  /**
   * Static entry point that only wraps the Provider; nothing is fetched until get runs.
   */
  public static Factory<CollectCompanyListPresenter> create(Provider<CompanyDataSource> companyDataSourceProvider) {
    return new CollectCompanyListPresenter_Factory(companyDataSourceProvider);
  }
}
