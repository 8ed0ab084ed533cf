/*
 * Supplies ResumeDetailPresenter instances from a ResumeDataSource provider; the provider is
 * stored up front and resolved only in get(), which returns a new presenter per call.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResumeDetailPresenter_Factory implements Factory<ResumeDetailPresenter> {
  private final Provider<ResumeDataSource> resumeDataSourceProvider;

  public ResumeDetailPresenter_Factory(Provider<ResumeDataSource> resumeDataSourceProvider) {  
    this.resumeDataSourceProvider = resumeDataSourceProvider;
  }

  @Override
  public ResumeDetailPresenter get() {  
    // Each call resolves the provider again rather than caching its result.
    return new ResumeDetailPresenter(resumeDataSourceProvider.get());
  }

  public static Factory<ResumeDetailPresenter> create(Provider<ResumeDataSource> resumeDataSourceProvider) {  
    return new ResumeDetailPresenter_Factory(resumeDataSourceProvider);
  }
}
