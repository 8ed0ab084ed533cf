/*
 * Sets the ResumeDataSource field of a JobResumeImageCodeUploadClass object: the stored Provider
 * is asked for one value in injectMembers, and the static injectRepository writes it in.
 */
package com.cytevan.job.utils;

import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobResumeImageCodeUploadClass_MembersInjector implements MembersInjector<JobResumeImageCodeUploadClass> {
  private final Provider<ResumeDataSource> repositoryProvider;

  public JobResumeImageCodeUploadClass_MembersInjector(Provider<ResumeDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<JobResumeImageCodeUploadClass> create(Provider<ResumeDataSource> repositoryProvider) {
    return new JobResumeImageCodeUploadClass_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(JobResumeImageCodeUploadClass instance) {
    // The argument is evaluated first, so get() runs even when instance is null, and the
    // NullPointerException comes later from the field write.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(JobResumeImageCodeUploadClass instance,
      ResumeDataSource repository) {
    // Writes repository straight into the field, so that field must be reachable from this package
    // and non-final. A null value is kept as is.
    instance.repository = repository;
  }
}
