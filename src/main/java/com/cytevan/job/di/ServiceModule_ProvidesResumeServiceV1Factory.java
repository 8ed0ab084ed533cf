/*
 * Dagger factory for the "ServiceV1" ResumeService, calling ServiceModule.provideResumeServiceV1;
 * being stateless, it is kept as one static instance returned by create.
 */
package com.cytevan.job.di;

import com.cytevan.job.model.repository.service.ResumeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesResumeServiceV1Factory implements Factory<ResumeService> {
  private static final ServiceModule_ProvidesResumeServiceV1Factory INSTANCE = new ServiceModule_ProvidesResumeServiceV1Factory();

  @Override
  public ResumeService get() {
    // Re-runs the provider on each call with no caching, and throws if it yields null.
    return Preconditions.checkNotNull(ServiceModule.provideResumeServiceV1(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResumeService> create() {
    return INSTANCE;
  }

  /**
   * Proxies {@link ServiceModule#provideResumeServiceV1()}.
   */
  public static ResumeService proxyProvidesResumeServiceV1() {
    // Calls the provider without get's null check.
    return ServiceModule.provideResumeServiceV1();
  }
}
