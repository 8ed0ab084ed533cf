/*
 * Dagger factory for the "ServiceV3" ResumeService, calling ServiceModule.provideResumeServiceV3;
 * being stateless, it is kept as one static instance returned by create.
 */
package com.cytevan.job.di;

import com.cytevan.job.model.repository.service.ResumeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesResumeServiceV3Factory implements Factory<ResumeService> {
  private static final ServiceModule_ProvidesResumeServiceV3Factory INSTANCE = new ServiceModule_ProvidesResumeServiceV3Factory();

  @Override
  public ResumeService get() {
    // Re-runs the provider on each call with no caching, and throws if it yields null.
    return Preconditions.checkNotNull(ServiceModule.provideResumeServiceV3(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResumeService> create() {
    return INSTANCE;
  }

  /**
   * Proxies {@link ServiceModule#provideResumeServiceV3()}.
   */
  public static ResumeService proxyProvidesResumeServiceV3() {
    // Calls the provider without get's null check.
    return ServiceModule.provideResumeServiceV3();
  }
}
