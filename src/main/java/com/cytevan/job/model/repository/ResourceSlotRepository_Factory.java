/*
 * Builds a ResourceSlotRepository from a Context, asking the Provider for the context on each get
 * call and returning a new repository each time.
 */
package com.cytevan.job.model.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceSlotRepository_Factory implements Factory<ResourceSlotRepository> {
  private final Provider<Context> contextProvider;

  public ResourceSlotRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceSlotRepository get() {
    return new ResourceSlotRepository(contextProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static Factory<ResourceSlotRepository> create(Provider<Context> contextProvider) {
    return new ResourceSlotRepository_Factory(contextProvider);
  }
}
