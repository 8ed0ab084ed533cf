/*
 * Fills in the two dependencies an ApplicantServiceFragment needs after construction: the child
 * fragment injector and its ApplicantServiceProtocol presenter. The constructor only stores the
 * two providers. Nothing is fetched until injectMembers runs, and it then delegates each
 * assignment to the shared base-class injectors.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.job.presenter.ApplicantServiceProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ApplicantServiceFragment_MembersInjector implements MembersInjector<ApplicantServiceFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Supplies the presenter that AbsMvpFragment_MembersInjector.injectPresenter attaches to the
   * fragment.
   */
  private final Provider<ApplicantServiceProtocol.Presenter> presenterProvider;

  public ApplicantServiceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApplicantServiceProtocol.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ApplicantServiceFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ApplicantServiceProtocol.Presenter> presenterProvider) {
    return new ApplicantServiceFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ApplicantServiceFragment instance) {
    // The child injector is set before the presenter. Both provider lookups happen on each call,
    // in this order.
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    AbsMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
