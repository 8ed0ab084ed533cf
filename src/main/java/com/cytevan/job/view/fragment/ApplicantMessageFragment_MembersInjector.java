/*
 * Injects an ApplicantMessageFragment that has already been constructed. injectMembers takes a
 * child fragment injector from its provider and hands it, along with the instance, to
 * AbsFragment_MembersInjector, which performs the assignment.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ApplicantMessageFragment_MembersInjector implements MembersInjector<ApplicantMessageFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public ApplicantMessageFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<ApplicantMessageFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new ApplicantMessageFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ApplicantMessageFragment instance) {
    // The provider is asked again on every call. Whether two injections receive the same injector
    // or different ones depends on how the binding is scoped.
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
