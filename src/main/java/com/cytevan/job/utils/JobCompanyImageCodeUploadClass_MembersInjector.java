/*
 * Sets the CompanyDataSource field of a JobCompanyImageCodeUploadClass object: create or the
 * constructor keeps a Provider, and injectMembers takes one value from it and writes it through
 * the static injectRepository.
 */
package com.cytevan.job.utils;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobCompanyImageCodeUploadClass_MembersInjector implements MembersInjector<JobCompanyImageCodeUploadClass> {
  private final Provider<CompanyDataSource> repositoryProvider;

  public JobCompanyImageCodeUploadClass_MembersInjector(Provider<CompanyDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<JobCompanyImageCodeUploadClass> create(Provider<CompanyDataSource> repositoryProvider) {
    return new JobCompanyImageCodeUploadClass_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(JobCompanyImageCodeUploadClass instance) {
    // Calls get() once per injectMembers call, so injecting two objects asks the Provider twice.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(JobCompanyImageCodeUploadClass instance,
      CompanyDataSource repository) {
    // A direct field write, so repository must be non-private and non-final in
    // JobCompanyImageCodeUploadClass. A null value is stored without a check, and a null instance
    // throws NullPointerException.
    instance.repository = repository;
  }
}
