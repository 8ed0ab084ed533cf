/*
 * Supplies RefreshResumePresenter instances from a stored ResumeDataSource provider; nothing is
 * resolved when create or the constructor runs, and every get() resolves the provider once and
 * constructs a new presenter.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshResumePresenter_Factory implements Factory<RefreshResumePresenter> {
  private final Provider<ResumeDataSource> resumeDataSourceProvider;

  public RefreshResumePresenter_Factory(Provider<ResumeDataSource> resumeDataSourceProvider) {  
    this.resumeDataSourceProvider = resumeDataSourceProvider;
  }

  @Override
  public RefreshResumePresenter get() {  
    return new RefreshResumePresenter(resumeDataSourceProvider.get());
  }

  public static Factory<RefreshResumePresenter> create(Provider<ResumeDataSource> resumeDataSourceProvider) {  
    return new RefreshResumePresenter_Factory(resumeDataSourceProvider);
  }
}
