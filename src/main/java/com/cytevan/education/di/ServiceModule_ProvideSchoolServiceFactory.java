/*
 * Stateless provider for the school API service. get delegates to
 * ServiceModule.provideSchoolService and fails on null, create returns the single shared factory,
 * and the proxy skips the null check. get creates a fresh service on each call; only the
 * component's singleton caching shares it.
 */
package com.cytevan.education.di;

import com.cytevan.education.model.SchoolApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideSchoolServiceFactory
    implements Factory<SchoolApi.SchoolApiService> {
  private static final ServiceModule_ProvideSchoolServiceFactory INSTANCE =
      new ServiceModule_ProvideSchoolServiceFactory();

  @Override
    public SchoolApi.SchoolApiService get() {
      return Preconditions.checkNotNull(
          ServiceModule.provideSchoolService(), "Cannot return null from a non-@Nullable @Provides method");
    }

  public static Factory<SchoolApi.SchoolApiService> create() {
    return INSTANCE;
  }

  public static SchoolApi.SchoolApiService proxyProvideSchoolService() {
    return ServiceModule.provideSchoolService();
  }
}
