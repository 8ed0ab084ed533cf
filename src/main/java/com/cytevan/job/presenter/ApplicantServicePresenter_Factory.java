/*
 * Builds an ApplicantServicePresenter from a job data source and a resume data source, fetching
 * both from their Providers on every get call and returning a new presenter each time.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicantServicePresenter_Factory implements Factory<ApplicantServicePresenter> {
  private final Provider<JobDataSource> jobDataSourceProvider;

  private final Provider<ResumeDataSource> resumeDataSourceProvider;

  public ApplicantServicePresenter_Factory(
      Provider<JobDataSource> jobDataSourceProvider,
      Provider<ResumeDataSource> resumeDataSourceProvider) {
    this.jobDataSourceProvider = jobDataSourceProvider;
    this.resumeDataSourceProvider = resumeDataSourceProvider;
  }

  @Override
  public ApplicantServicePresenter get() {
    // Job source is passed first and resume source second, the same order this factory's
    // constructor and create take their Providers in.
    return new ApplicantServicePresenter(jobDataSourceProvider.get(), resumeDataSourceProvider.get());
  }

  public static Factory<ApplicantServicePresenter> create(
      Provider<JobDataSource> jobDataSourceProvider,
      Provider<ResumeDataSource> resumeDataSourceProvider) {
    return new ApplicantServicePresenter_Factory(jobDataSourceProvider, resumeDataSourceProvider);
  }
}
