/*
 * Dagger factory for the "ServiceV1" JobService, delegating to ServiceModule.provideJobServiceV1;
 * with no fields, one static instance serves every create call.
 */
package com.cytevan.job.di;

import com.cytevan.job.model.repository.service.JobService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesJobServiceV1Factory implements Factory<JobService> {
  private static final ServiceModule_ProvidesJobServiceV1Factory INSTANCE = new ServiceModule_ProvidesJobServiceV1Factory();

  @Override
  public JobService get() {
    // Runs the provider anew on each call and throws if it returns null.
    return Preconditions.checkNotNull(ServiceModule.provideJobServiceV1(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobService> create() {
    return INSTANCE;
  }

  /**
   * Proxies {@link ServiceModule#provideJobServiceV1()}.
   */
  public static JobService proxyProvidesJobServiceV1() {
    // Calls the provider without get's null check.
    return ServiceModule.provideJobServiceV1();
  }
}
