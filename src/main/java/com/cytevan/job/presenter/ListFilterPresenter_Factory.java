/*
 * Produces dependency-free ListFilterPresenter instances through one shared factory.
 */
package com.cytevan.job.presenter;

import dagger.internal.Factory;

public final class ListFilterPresenter_Factory<V extends ListFilterProtocol.View> implements Factory<ListFilterPresenter<V>> {
  /**
   * One raw-typed factory serves every view type V; get() keeps no V-specific state and makes a
   * new presenter per call.
   */
  private static final ListFilterPresenter_Factory INSTANCE = new ListFilterPresenter_Factory();

  @Override
  public ListFilterPresenter<V> get() {  
    return new ListFilterPresenter<V>();
  }

  public static <V extends ListFilterProtocol.View> Factory<ListFilterPresenter<V>> create() {  
    return INSTANCE;
  }
}
