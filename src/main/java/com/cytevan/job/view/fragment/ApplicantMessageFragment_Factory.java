/*
 * Builds ApplicantMessageFragment instances for Dagger. get() calls the plain constructor and then
 * sets the child fragment injector, so callers receive a fragment that is already injected and
 * needs no separate members-injection step.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicantMessageFragment_Factory implements Factory<ApplicantMessageFragment> {
  /**
   * Supplies the DispatchingAndroidInjector for child fragments. It is read once per get() call.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public ApplicantMessageFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  @Override
  public ApplicantMessageFragment get() {
    ApplicantMessageFragment instance = newApplicantMessageFragment();
    AbsFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    return instance;
  }

  public static Factory<ApplicantMessageFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new ApplicantMessageFragment_Factory(childFragmentInjectorProvider);
  }

  /**
   * Constructs the fragment without any injection. Callers who use this directly must inject its
   * members themselves.
   */
  public static ApplicantMessageFragment newApplicantMessageFragment() {
    return new ApplicantMessageFragment();
  }
}
