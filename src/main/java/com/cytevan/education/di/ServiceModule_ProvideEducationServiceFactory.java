/*
 * Stateless provider for the education API service. get calls
 * ServiceModule.provideEducationService and rejects a null result, create hands out one shared
 * factory, and the proxy method calls the module directly without the null check. get builds a new
 * service on each call, so reusing one service depends on the component caching it.
 */
package com.cytevan.education.di;

import com.cytevan.education.model.EducationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideEducationServiceFactory
    implements Factory<EducationApi.EducationApiService> {
  private static final ServiceModule_ProvideEducationServiceFactory INSTANCE =
      new ServiceModule_ProvideEducationServiceFactory();

  @Override
    public EducationApi.EducationApiService get() {
      // A null from the module throws NullPointerException with this message instead of passing
      // null to the consumer.
      return Preconditions.checkNotNull(
          ServiceModule.provideEducationService(), "Cannot return null from a non-@Nullable @Provides method");
    }

  public static Factory<EducationApi.EducationApiService> create() {
    return INSTANCE;
  }

  public static EducationApi.EducationApiService proxyProvideEducationService() {
    return ServiceModule.provideEducationService();
  }
}
