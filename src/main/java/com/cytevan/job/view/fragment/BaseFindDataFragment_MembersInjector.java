/*
 * Injects any BaseFindDataFragment, whatever its data type D, view type V and presenter type P.
 * The type bounds require the view to implement both FindDataProtocol.View and
 * ListFilterProtocol.View, and the presenter to implement both matching presenter interfaces. This
 * lets one injector serve every fragment built on this base. injectMembers sets the child fragment
 * injector first and then the presenter, using the shared base-class injectors.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.job.presenter.FindDataProtocol;
import com.cytevan.job.presenter.ListFilterProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseFindDataFragment_MembersInjector<D, V extends FindDataProtocol.View & ListFilterProtocol.View, P extends FindDataProtocol.Presenter<D, V> & ListFilterProtocol.Presenter<V>> implements MembersInjector<BaseFindDataFragment<D, V, P>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Typed as P, so the presenter handed over already satisfies both protocol bounds for this
   * fragment's V.
   */
  private final Provider<P> presenterProvider;

  public BaseFindDataFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<P> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A static factory that lets the type arguments be inferred at the call site.
   */
  public static <D, V extends FindDataProtocol.View & ListFilterProtocol.View, P extends FindDataProtocol.Presenter<D, V> & ListFilterProtocol.Presenter<V>> MembersInjector<BaseFindDataFragment<D, V, P>> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<P> presenterProvider) {
    return new BaseFindDataFragment_MembersInjector<D, V, P>(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BaseFindDataFragment<D, V, P> instance) {
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    AbsMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
