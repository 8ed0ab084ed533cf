/*
 * Builds a JobRepository from a context, a primary and a secondary JobService, and a
 * StaticService, each obtained from its Provider only when get runs.
 */
package com.cytevan.job.model.repository;

import android.content.Context;

import com.cytevan.job.model.repository.service.JobService;
import com.cytevan.job.model.repository.service.StaticService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobRepository_Factory implements Factory<JobRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<JobService> primaryJobServiceProvider;

  /**
   * Same type as the primary provider, so argument position is the only thing telling them apart;
   * the constructor and create both take primary first.
   */
  private final Provider<JobService> secondaryJobServiceProvider;

  private final Provider<StaticService> staticServiceProvider;

  public JobRepository_Factory(
      Provider<Context> contextProvider,
      Provider<JobService> primaryJobServiceProvider,
      Provider<JobService> secondaryJobServiceProvider,
      Provider<StaticService> staticServiceProvider) {
    this.contextProvider = contextProvider;
    this.primaryJobServiceProvider = primaryJobServiceProvider;
    this.secondaryJobServiceProvider = secondaryJobServiceProvider;
    this.staticServiceProvider = staticServiceProvider;
  }

  @Override
  public JobRepository get() {
    // Arguments follow the order context, primary, secondary, static; each call yields a fresh
    // repository, while the Providers decide whether the services are shared.
    return new JobRepository(
        contextProvider.get(),
        primaryJobServiceProvider.get(),
        secondaryJobServiceProvider.get(),
        staticServiceProvider.get());
  }

  public static Factory<JobRepository> create(
      Provider<Context> contextProvider,
      Provider<JobService> primaryJobServiceProvider,
      Provider<JobService> secondaryJobServiceProvider,
      Provider<StaticService> staticServiceProvider) {
    return new JobRepository_Factory(
        contextProvider, primaryJobServiceProvider, secondaryJobServiceProvider, staticServiceProvider);
  }
}
