/*
 * Builds an AdSenseGroupPresenter for any view type V bounded by AdsProtocol.View, handing it the
 * resource slot data source from the Provider each time get is called.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.ResourceSlotDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdSenseGroupPresenter_Factory<V extends AdsProtocol.View> implements Factory<AdSenseGroupPresenter<V>> {
  private final Provider<ResourceSlotDataSource> resourceSlotDataSourceProvider;

  public AdSenseGroupPresenter_Factory(Provider<ResourceSlotDataSource> resourceSlotDataSourceProvider) {
    this.resourceSlotDataSourceProvider = resourceSlotDataSourceProvider;
  }

  @Override
  public AdSenseGroupPresenter<V> get() {
    return new AdSenseGroupPresenter<V>(resourceSlotDataSourceProvider.get());
  }

  /**
   * Generic static method so callers fix V at the call site; the factory stores nothing
   * type-specific, since the Provider does not depend on V.
   */
  public static <V extends AdsProtocol.View> Factory<AdSenseGroupPresenter<V>> create(Provider<ResourceSlotDataSource> resourceSlotDataSourceProvider) {
    return new AdSenseGroupPresenter_Factory<V>(resourceSlotDataSourceProvider);
  }
}
