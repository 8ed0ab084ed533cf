/*
 * Sets the child-fragment injector field of an AbsFragment from a provider kept since construction
 * and resolved only when injectMembers is called. The public static setter lets the AbsMvpFragment
 * injector fill the same field.
 */
package com.cytevan.core.business_center.mvp;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AbsFragment_MembersInjector implements MembersInjector<AbsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public AbsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<AbsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new AbsFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AbsFragment instance) {
    // The provider is queried on every injectMembers call, not once at construction.
    injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }

  public static void injectChildFragmentInjector(
      AbsFragment instance, DispatchingAndroidInjector<Fragment> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }
}
