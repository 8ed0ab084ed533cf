/*
 * Dagger factory for the unqualified StaticService, calling ServiceModule.provideStaticService; it
 * has no fields, so create always returns the same static instance.
 */
package com.cytevan.job.di;

import com.cytevan.job.model.repository.service.StaticService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesStaticServiceFactory implements Factory<StaticService> {
  private static final ServiceModule_ProvidesStaticServiceFactory INSTANCE = new ServiceModule_ProvidesStaticServiceFactory();

  @Override
  public StaticService get() {
    // Re-runs the provider on each call, caching nothing, and throws if the result is null.
    return Preconditions.checkNotNull(ServiceModule.provideStaticService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StaticService> create() {
    return INSTANCE;
  }

  /**
   * Proxies {@link ServiceModule#provideStaticService()}.
   */
  public static StaticService proxyProvidesStaticService() {
    // Calls the provider without get's null check.
    return ServiceModule.provideStaticService();
  }
}
