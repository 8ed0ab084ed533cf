/*
 * Creates ResumeListFragment instances. Each get() call constructs a new fragment, then injects
 * the child fragment injector and the ResumeListProtocol presenter, pulling each from its Provider
 * at call time. create() bundles the two providers into a factory. newResumeListFragment() skips
 * injection entirely.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.job.presenter.ResumeListProtocol;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResumeListFragment_Factory implements Factory<ResumeListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ResumeListProtocol.Presenter> presenterProvider;

  public ResumeListFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ResumeListProtocol.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ResumeListFragment get() {
    // Injection happens after construction, so the fragment's constructor cannot rely on the
    // presenter or the child injector being set yet.
    ResumeListFragment instance = new ResumeListFragment();
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    AbsMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static Factory<ResumeListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ResumeListProtocol.Presenter> presenterProvider) {
    return new ResumeListFragment_Factory(childFragmentInjectorProvider, presenterProvider);
  }

  /**
   * Returns a fragment with nothing injected; both fields stay unset until something injects them.
   */
  public static ResumeListFragment newResumeListFragment() {
    return new ResumeListFragment();
  }
}
