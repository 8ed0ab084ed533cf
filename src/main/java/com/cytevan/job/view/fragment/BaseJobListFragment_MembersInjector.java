/*
 * Injects any BaseJobListFragment, generic over data type D, view V and presenter P. Compared with
 * the find-data fragments, the bounds add AdsProtocol to both view and presenter. The presenter
 * supplied here must therefore handle listing, filtering and ads for the same view type.
 * injectMembers fetches a child injector and a presenter, then assigns them in that order.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.job.presenter.AdsProtocol;
import com.cytevan.job.presenter.FindDataProtocol;
import com.cytevan.job.presenter.ListFilterProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseJobListFragment_MembersInjector<D, V extends FindDataProtocol.View & ListFilterProtocol.View & AdsProtocol.View, P extends FindDataProtocol.Presenter<D, V> & ListFilterProtocol.Presenter<V> & AdsProtocol.Presenter<V>> implements MembersInjector<BaseJobListFragment<D, V, P>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Only the provider is held. The presenter itself is obtained on each injectMembers call.
   */
  private final Provider<P> presenterProvider;

  public BaseJobListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<P> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A generic factory. D, V and P are inferred from the call site and must meet the same bounds as
   * the class.
   */
  public static <D, V extends FindDataProtocol.View & ListFilterProtocol.View & AdsProtocol.View, P extends FindDataProtocol.Presenter<D, V> & ListFilterProtocol.Presenter<V> & AdsProtocol.Presenter<V>> MembersInjector<BaseJobListFragment<D, V, P>> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<P> presenterProvider) {
    return new BaseJobListFragment_MembersInjector<D, V, P>(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BaseJobListFragment<D, V, P> instance) {
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    AbsMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
