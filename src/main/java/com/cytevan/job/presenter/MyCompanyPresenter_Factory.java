/*
 * Builds MyCompanyPresenter from a CompanyDataSource and a UserDataSource held as providers.
 * create or the constructor only captures the providers; each get() resolves both and constructs a
 * new presenter, company source first.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCompanyPresenter_Factory implements Factory<MyCompanyPresenter> {
  private final Provider<CompanyDataSource> companyDataSourceProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  public MyCompanyPresenter_Factory(Provider<CompanyDataSource> companyDataSourceProvider, Provider<UserDataSource> userDataSourceProvider) {  
    this.companyDataSourceProvider = companyDataSourceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public MyCompanyPresenter get() {  
    // Resolution happens here rather than at construction, so a provider that fails surfaces only
    // when a presenter is requested, and no presenter is built in that case.
    return new MyCompanyPresenter(companyDataSourceProvider.get(), userDataSourceProvider.get());
  }

  public static Factory<MyCompanyPresenter> create(Provider<CompanyDataSource> companyDataSourceProvider, Provider<UserDataSource> userDataSourceProvider) {  
    return new MyCompanyPresenter_Factory(companyDataSourceProvider, userDataSourceProvider);
  }
}
