/*
 * Dagger factory that yields the "ServiceV1" CompanyService by calling
 * ServiceModule.provideCompanyServiceV1; it holds no state, so create hands out one shared
 * instance.
 */
package com.cytevan.job.di;

import com.cytevan.job.model.repository.service.CompanyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesCompanyServiceV1Factory implements Factory<CompanyService> {
  private static final ServiceModule_ProvidesCompanyServiceV1Factory INSTANCE = new ServiceModule_ProvidesCompanyServiceV1Factory();

  @Override
  public CompanyService get() {
    // Re-runs the provider on every call, caching nothing, and throws if it yields null.
    return Preconditions.checkNotNull(ServiceModule.provideCompanyServiceV1(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompanyService> create() {
    return INSTANCE;
  }

  /**
   * Proxies {@link ServiceModule#provideCompanyServiceV1()}.
   */
  public static CompanyService proxyProvidesCompanyServiceV1() {
    // Calls the provider without the null check that get performs.
    return ServiceModule.provideCompanyServiceV1();
  }
}
