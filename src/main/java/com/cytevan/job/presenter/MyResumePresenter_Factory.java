/*
 * Wraps a ResumeDataSource provider so MyResumePresenter can be built on demand: create or the
 * constructor stores the provider, and each get() resolves it once and passes the result to a new
 * presenter.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyResumePresenter_Factory implements Factory<MyResumePresenter> {
  private final Provider<ResumeDataSource> resumeDataSourceProvider;

  public MyResumePresenter_Factory(Provider<ResumeDataSource> resumeDataSourceProvider) {  
    this.resumeDataSourceProvider = resumeDataSourceProvider;
  }

  @Override
  public MyResumePresenter get() {  
    return new MyResumePresenter(resumeDataSourceProvider.get());
  }

  public static Factory<MyResumePresenter> create(Provider<ResumeDataSource> resumeDataSourceProvider) {  
    return new MyResumePresenter_Factory(resumeDataSourceProvider);
  }
}
