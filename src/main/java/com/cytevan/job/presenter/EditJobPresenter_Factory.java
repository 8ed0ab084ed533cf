/*
 * Builds an EditJobPresenter from the company data source, read from its Provider at get time;
 * each call returns a separate presenter.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditJobPresenter_Factory implements Factory<EditJobPresenter> {
  private final Provider<CompanyDataSource> companyDataSourceProvider;

  public EditJobPresenter_Factory(Provider<CompanyDataSource> companyDataSourceProvider) {
    this.companyDataSourceProvider = companyDataSourceProvider;
  }

  @Override
  public EditJobPresenter get() {
    return new EditJobPresenter(companyDataSourceProvider.get());
  }

  /**
   * Static entry point; wraps the Provider without calling it.
   */
  public static Factory<EditJobPresenter> create(Provider<CompanyDataSource> companyDataSourceProvider) {
    return new EditJobPresenter_Factory(companyDataSourceProvider);
  }
}
