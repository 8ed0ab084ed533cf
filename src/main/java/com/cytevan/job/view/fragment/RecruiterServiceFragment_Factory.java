/*
 * Builds RecruiterServiceFragment instances for dependency injection. Each get() call creates a
 * new fragment, then fills in the child fragment injector and the presenter, each taken from its
 * Provider at that moment. The static create() wraps two providers into this factory.
 * newRecruiterServiceFragment() returns a bare fragment with nothing injected.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.job.presenter.RecruiterServiceProtocol;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecruiterServiceFragment_Factory implements Factory<RecruiterServiceFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<RecruiterServiceProtocol.Presenter> presenterProvider;

  public RecruiterServiceFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RecruiterServiceProtocol.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public RecruiterServiceFragment get() {
    // The fields are set in a fixed order: first the AbsFragment child injector, then the
    // AbsMvpFragment presenter. This is the same order RecruiterServiceFragment_MembersInjector
    // uses.
    RecruiterServiceFragment instance = new RecruiterServiceFragment();
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    AbsMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static Factory<RecruiterServiceFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RecruiterServiceProtocol.Presenter> presenterProvider) {
    return new RecruiterServiceFragment_Factory(childFragmentInjectorProvider, presenterProvider);
  }

  /**
   * This only constructs the fragment, so a caller using it must inject the child injector and
   * presenter itself.
   */
  public static RecruiterServiceFragment newRecruiterServiceFragment() {
    return new RecruiterServiceFragment();
  }
}
