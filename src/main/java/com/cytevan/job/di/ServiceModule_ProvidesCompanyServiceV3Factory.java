/*
 * Dagger factory that yields the "ServiceV3" CompanyService by calling
 * ServiceModule.provideCompanyServiceV3; it keeps no state, so create hands out one shared
 * instance.
 */
package com.cytevan.job.di;

import com.cytevan.job.model.repository.service.CompanyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesCompanyServiceV3Factory implements Factory<CompanyService> {
  private static final ServiceModule_ProvidesCompanyServiceV3Factory INSTANCE = new ServiceModule_ProvidesCompanyServiceV3Factory();

  @Override
  public CompanyService get() {
    // Each call runs the provider again with no caching here, and it throws if the result is null.
    return Preconditions.checkNotNull(ServiceModule.provideCompanyServiceV3(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompanyService> create() {
    return INSTANCE;
  }

  /**
   * Proxies {@link ServiceModule#provideCompanyServiceV3()}.
   */
  public static CompanyService proxyProvidesCompanyServiceV3() {
    // Calls the provider without get's null check.
    return ServiceModule.provideCompanyServiceV3();
  }
}
