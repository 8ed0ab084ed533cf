/*
 * Builds a CompanyRepository from a context and two CompanyService instances, pulling each from
 * its Provider at the moment get is called rather than when the factory is constructed.
 */
package com.cytevan.job.model.repository;

import android.content.Context;

import com.cytevan.job.model.repository.service.CompanyService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanyRepository_Factory implements Factory<CompanyRepository> {
  private final Provider<Context> contextProvider;

  /**
   * Primary and secondary providers have the same type, so a swap at a call site still compiles;
   * the constructor and create both take primary before secondary.
   */
  private final Provider<CompanyService> primaryCompanyServiceProvider;

  private final Provider<CompanyService> secondaryCompanyServiceProvider;

  public CompanyRepository_Factory(
      Provider<Context> contextProvider,
      Provider<CompanyService> primaryCompanyServiceProvider,
      Provider<CompanyService> secondaryCompanyServiceProvider) {
    this.contextProvider = contextProvider;
    this.primaryCompanyServiceProvider = primaryCompanyServiceProvider;
    this.secondaryCompanyServiceProvider = secondaryCompanyServiceProvider;
  }

  @Override
  public CompanyRepository get() {
    // Every get call constructs a new repository; whether the context and services are shared
    // depends on what each Provider returns.
    return new CompanyRepository(
        contextProvider.get(),
        primaryCompanyServiceProvider.get(),
        secondaryCompanyServiceProvider.get());
  }

  public static Factory<CompanyRepository> create(
      Provider<Context> contextProvider,
      Provider<CompanyService> primaryCompanyServiceProvider,
      Provider<CompanyService> secondaryCompanyServiceProvider) {
    return new CompanyRepository_Factory(
        contextProvider, primaryCompanyServiceProvider, secondaryCompanyServiceProvider);
  }
}
