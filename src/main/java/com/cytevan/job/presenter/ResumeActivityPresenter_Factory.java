/*
 * Builds ResumeActivityPresenter from a job and a resume data source. create and the constructor
 * only keep the two providers; each get() resolves them in job-then-resume order, the same order
 * the presenter constructor takes, and returns a new presenter.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResumeActivityPresenter_Factory implements Factory<ResumeActivityPresenter> {
  private final Provider<JobDataSource> jobDataSourceProvider;

  private final Provider<ResumeDataSource> resumeDataSourceProvider;

  public ResumeActivityPresenter_Factory(Provider<JobDataSource> jobDataSourceProvider, Provider<ResumeDataSource> resumeDataSourceProvider) {  
    this.jobDataSourceProvider = jobDataSourceProvider;
    this.resumeDataSourceProvider = resumeDataSourceProvider;
  }

  @Override
  public ResumeActivityPresenter get() {  
    // A failure in either provider propagates out of get() with no presenter built.
    return new ResumeActivityPresenter(jobDataSourceProvider.get(), resumeDataSourceProvider.get());
  }

  public static Factory<ResumeActivityPresenter> create(Provider<JobDataSource> jobDataSourceProvider, Provider<ResumeDataSource> resumeDataSourceProvider) {  
    return new ResumeActivityPresenter_Factory(jobDataSourceProvider, resumeDataSourceProvider);
  }
}
