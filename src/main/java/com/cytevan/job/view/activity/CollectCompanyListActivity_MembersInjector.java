/*
 * Injects a CollectCompanyListActivity in three steps. The support and framework fragment
 * injectors go in through AbsActivity_MembersInjector, then the presenter through
 * AbsMvpActivity_MembersInjector. The class writes no field itself; it only holds the three
 * Providers it was built with and takes one value from each per call.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.CollectCompanyListProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CollectCompanyListActivity_MembersInjector implements MembersInjector<CollectCompanyListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Unlike a data source, the presenter is not written by a helper in this class. It goes to the
   * shared injectPresenter of AbsMvpActivity_MembersInjector.
   */
  private final Provider<CollectCompanyListProtocol.Presenter> presenterProvider;

  public CollectCompanyListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CollectCompanyListProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectCompanyListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CollectCompanyListProtocol.Presenter> presenterProvider) {
    // A static factory with no logic of its own. Its argument order must match the constructor:
    // support injector, framework injector, presenter.
    return new CollectCompanyListActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CollectCompanyListActivity instance) {
    // Both fragment injectors are set before the presenter. An exception from any get() leaves the
    // later fields unset.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The binding must supply the nested CollectCompanyListProtocol.Presenter
    // type. get() runs again for every activity injected.
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
