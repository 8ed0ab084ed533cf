/*
 * Stateless Dagger factory for CreateJobModule.provideJobModel, so create returns one shared
 * instance.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.models.job.JobModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateJobModule_ProvidersJobModelFactory implements Factory<JobModel> {
  private static final CreateJobModule_ProvidersJobModelFactory INSTANCE = new CreateJobModule_ProvidersJobModelFactory();

  @Override
  public JobModel get() {
    // The binding is unscoped, so each get yields a fresh JobModel; the null check throws only if
    // the provider ever returned null.
    return Preconditions.checkNotNull(CreateJobModule.provideJobModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobModel> create() {
    return INSTANCE;
  }

  /**
   * Proxies {@link CreateJobModule#provideJobModel()}.
   */
  public static JobModel proxyProvidersJobModel() {
    return CreateJobModule.provideJobModel();
  }
}
