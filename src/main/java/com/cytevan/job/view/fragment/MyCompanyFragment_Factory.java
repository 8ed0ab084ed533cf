/*
 * Builds MyCompanyFragment instances on demand. get() constructs a new fragment and, before
 * returning it, sets its child fragment injector and its MyCompanyProtocol presenter from the
 * stored providers. The static newMyCompanyFragment performs construction alone, and create builds
 * a factory from two providers.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.job.presenter.MyCompanyProtocol;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCompanyFragment_Factory implements Factory<MyCompanyFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Supplies the MyCompanyProtocol presenter given to each fragment this factory builds.
   */
  private final Provider<MyCompanyProtocol.Presenter> presenterProvider;

  public MyCompanyFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<MyCompanyProtocol.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MyCompanyFragment get() {
    // Every get() returns a distinct fragment, even if the providers return shared objects.
    MyCompanyFragment instance = newMyCompanyFragment();
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    AbsMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static Factory<MyCompanyFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<MyCompanyProtocol.Presenter> presenterProvider) {
    return new MyCompanyFragment_Factory(childFragmentInjectorProvider, presenterProvider);
  }

  /**
   * No fields are set here, so the result still needs injection.
   */
  public static MyCompanyFragment newMyCompanyFragment() {
    return new MyCompanyFragment();
  }
}
