/*
 * Injects a constructed MyResumeFragment with a child fragment injector and a MyResumeProtocol
 * presenter. The constructor stores only the providers. injectMembers obtains both values on each
 * call and passes them, with the fragment, to the base-class injector helpers, child injector
 * first.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.job.presenter.MyResumeProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MyResumeFragment_MembersInjector implements MembersInjector<MyResumeFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Supplies the MyResumeProtocol presenter. No value is cached between injections.
   */
  private final Provider<MyResumeProtocol.Presenter> presenterProvider;

  public MyResumeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<MyResumeProtocol.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyResumeFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<MyResumeProtocol.Presenter> presenterProvider) {
    return new MyResumeFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyResumeFragment instance) {
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // The presenter is attached through AbsMvpFragment_MembersInjector rather than by a field
    // write here.
    AbsMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
