/*
 * Fills the injectable fields of a RecruiterServiceFragment that already exists, unlike the
 * factory, which also constructs it. The class keeps providers rather than values, so each
 * injectMembers call asks both providers for a value again. Whether the fragment gets a shared or
 * a new presenter therefore depends on how that binding is scoped.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.job.presenter.RecruiterServiceProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RecruiterServiceFragment_MembersInjector implements MembersInjector<RecruiterServiceFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<RecruiterServiceProtocol.Presenter> presenterProvider;

  public RecruiterServiceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RecruiterServiceProtocol.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecruiterServiceFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RecruiterServiceProtocol.Presenter> presenterProvider) {
    return new RecruiterServiceFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RecruiterServiceFragment instance) {
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    AbsMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
