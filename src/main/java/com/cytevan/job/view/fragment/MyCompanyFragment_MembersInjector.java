/*
 * Injects an already constructed MyCompanyFragment with the same two values its factory sets: a
 * child fragment injector and a MyCompanyProtocol presenter. injectMembers reads each provider and
 * delegates the assignment to the matching base-class helper.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.job.presenter.MyCompanyProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MyCompanyFragment_MembersInjector implements MembersInjector<MyCompanyFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Supplies the presenter. It is only read inside injectMembers.
   */
  private final Provider<MyCompanyProtocol.Presenter> presenterProvider;

  public MyCompanyFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<MyCompanyProtocol.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static counterpart of the constructor.
   */
  public static MembersInjector<MyCompanyFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<MyCompanyProtocol.Presenter> presenterProvider) {
    return new MyCompanyFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyCompanyFragment instance) {
    // The order is fixed: child injector first, then presenter. Calling injectMembers again
    // fetches and assigns both values anew.
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    AbsMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
