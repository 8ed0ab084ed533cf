/*
 * Injects a BaseRecruitmentListFragment for any view V that implements
 * RecruitmentListProtocol.View and any presenter P bound to that view. It holds two providers. On
 * injectMembers it sets the child fragment injector and then the presenter, delegating both writes
 * to the base-class injector helpers, so no fragment field is touched here directly.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.job.presenter.RecruitmentListProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseRecruitmentListFragment_MembersInjector<V extends RecruitmentListProtocol.View, P extends RecruitmentListProtocol.Presenter<V>> implements MembersInjector<BaseRecruitmentListFragment<V, P>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Returns a presenter already parameterised on V, so the view and presenter types line up at
   * compile time.
   */
  private final Provider<P> presenterProvider;

  public BaseRecruitmentListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<P> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <V extends RecruitmentListProtocol.View, P extends RecruitmentListProtocol.Presenter<V>> MembersInjector<BaseRecruitmentListFragment<V, P>> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<P> presenterProvider) {
    return new BaseRecruitmentListFragment_MembersInjector<V, P>(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BaseRecruitmentListFragment<V, P> instance) {
    // Each injectMembers call asks both providers again rather than reusing earlier values.
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    AbsMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
