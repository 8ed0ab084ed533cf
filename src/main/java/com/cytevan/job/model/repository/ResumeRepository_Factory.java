/*
 * Builds a ResumeRepository from a context and two ResumeService instances, reading each Provider
 * only when get runs.
 */
package com.cytevan.job.model.repository;

import android.content.Context;

import com.cytevan.job.model.repository.service.ResumeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResumeRepository_Factory implements Factory<ResumeRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ResumeService> primaryResumeServiceProvider;

  /**
   * Has the same type as the primary provider, so only position separates them; the constructor
   * and create both take primary before secondary.
   */
  private final Provider<ResumeService> secondaryResumeServiceProvider;

  public ResumeRepository_Factory(
      Provider<Context> contextProvider,
      Provider<ResumeService> primaryResumeServiceProvider,
      Provider<ResumeService> secondaryResumeServiceProvider) {
    this.contextProvider = contextProvider;
    this.primaryResumeServiceProvider = primaryResumeServiceProvider;
    this.secondaryResumeServiceProvider = secondaryResumeServiceProvider;
  }

  @Override
  public ResumeRepository get() {
    // Each call returns a new repository; sharing of the context and services is up to the
    // Providers.
    return new ResumeRepository(
        contextProvider.get(),
        primaryResumeServiceProvider.get(),
        secondaryResumeServiceProvider.get());
  }

  public static Factory<ResumeRepository> create(
      Provider<Context> contextProvider,
      Provider<ResumeService> primaryResumeServiceProvider,
      Provider<ResumeService> secondaryResumeServiceProvider) {
    return new ResumeRepository_Factory(
        contextProvider, primaryResumeServiceProvider, secondaryResumeServiceProvider);
  }
}
