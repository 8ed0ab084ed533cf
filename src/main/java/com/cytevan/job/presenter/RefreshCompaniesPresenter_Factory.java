/*
 * Supplies RefreshCompaniesPresenter instances: create or the constructor keeps a
 * CompanyDataSource provider, and each get() resolves it and wraps the result in a new presenter.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshCompaniesPresenter_Factory implements Factory<RefreshCompaniesPresenter> {
  private final Provider<CompanyDataSource> companyDataSourceProvider;

  public RefreshCompaniesPresenter_Factory(Provider<CompanyDataSource> companyDataSourceProvider) {  
    this.companyDataSourceProvider = companyDataSourceProvider;
  }

  @Override
  public RefreshCompaniesPresenter get() {  
    // The provider is consulted per call, so presenters share a data source only if its binding is
    // scoped.
    return new RefreshCompaniesPresenter(companyDataSourceProvider.get());
  }

  public static Factory<RefreshCompaniesPresenter> create(Provider<CompanyDataSource> companyDataSourceProvider) {  
    return new RefreshCompaniesPresenter_Factory(companyDataSourceProvider);
  }
}
