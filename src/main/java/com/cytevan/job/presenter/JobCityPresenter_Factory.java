/*
 * Builds a JobCityPresenter from the job data source, taken from its Provider each time get runs,
 * so every call returns a separate presenter.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.JobDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobCityPresenter_Factory implements Factory<JobCityPresenter> {
  private final Provider<JobDataSource> jobDataSourceProvider;

  public JobCityPresenter_Factory(Provider<JobDataSource> jobDataSourceProvider) {
    this.jobDataSourceProvider = jobDataSourceProvider;
  }

  @Override
  public JobCityPresenter get() {
    return new JobCityPresenter(jobDataSourceProvider.get());
  }

  /**
   * Static entry point that only wraps the Provider.
   */
  public static Factory<JobCityPresenter> create(Provider<JobDataSource> jobDataSourceProvider) {
    return new JobCityPresenter_Factory(jobDataSourceProvider);
  }
}
