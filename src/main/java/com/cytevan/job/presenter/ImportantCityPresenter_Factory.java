/*
 * Builds an ImportantCityPresenter for any view type V bounded by ImportantCityProtocol.View,
 * giving it the job data source from its Provider at get time.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.JobDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportantCityPresenter_Factory<V extends ImportantCityProtocol.View> implements Factory<ImportantCityPresenter<V>> {
  private final Provider<JobDataSource> jobDataSourceProvider;

  public ImportantCityPresenter_Factory(Provider<JobDataSource> jobDataSourceProvider) {
    this.jobDataSourceProvider = jobDataSourceProvider;
  }

  @Override
  public ImportantCityPresenter<V> get() {
    return new ImportantCityPresenter<V>(jobDataSourceProvider.get());
  }

  /**
   * Generic so callers choose V at the call site; the stored Provider is the same for every V.
   */
  public static <V extends ImportantCityProtocol.View> Factory<ImportantCityPresenter<V>> create(Provider<JobDataSource> jobDataSourceProvider) {
    return new ImportantCityPresenter_Factory<V>(jobDataSourceProvider);
  }
}
