/*
 * Injects an AbsMvpFragment with the child-fragment injector inherited from AbsFragment and a
 * presenter of type P. Both providers are kept from construction and resolved on each
 * injectMembers call. The inherited field goes through AbsFragment_MembersInjector's static
 * setter, and then the presenter is set here.
 */
package com.cytevan.core.business_center.mvp;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AbsMvpFragment_MembersInjector<P extends IPresenter> implements MembersInjector<AbsMvpFragment<P>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<P> presenterProvider;

  public AbsMvpFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<P> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<AbsMvpFragment<P>> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<P> presenterProvider) {
    return new AbsMvpFragment_MembersInjector<P>(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AbsMvpFragment<P> instance) {
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Public and static, so code that already holds a presenter can assign it without a provider, as
   * the activity injector does.
   */
  public static <P extends IPresenter> void injectPresenter(AbsMvpFragment<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
