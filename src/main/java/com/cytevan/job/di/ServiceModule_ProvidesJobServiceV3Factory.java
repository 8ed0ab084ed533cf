/*
 * Dagger factory for the "ServiceV3" JobService, delegating to ServiceModule.provideJobServiceV3;
 * with no fields, one static instance serves every create call.
 */
package com.cytevan.job.di;

import com.cytevan.job.model.repository.service.JobService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesJobServiceV3Factory implements Factory<JobService> {
  private static final ServiceModule_ProvidesJobServiceV3Factory INSTANCE = new ServiceModule_ProvidesJobServiceV3Factory();

  @Override
  public JobService get() {
    // Runs the provider anew on each call, caching nothing, and throws on null.
    return Preconditions.checkNotNull(ServiceModule.provideJobServiceV3(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobService> create() {
    return INSTANCE;
  }

  /**
   * Proxies {@link ServiceModule#provideJobServiceV3()}.
   */
  public static JobService proxyProvidesJobServiceV3() {
    // Calls the provider without get's null check.
    return ServiceModule.provideJobServiceV3();
  }
}
