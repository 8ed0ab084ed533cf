/*
 * Injects a PrivilegeCardCategoryDetailActivity's dependencies from three Providers that are held
 * until injectMembers is called. The fragment dispatchers are passed to the AbsActivity helpers
 * and the presenter to the AbsMvpActivity helper, so this class assigns no activity field itself.
 * The result is that the activity is populated by the same routines its base classes use.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.PrivilegeCardCategoryDetailProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PrivilegeCardCategoryDetailActivity_MembersInjector implements MembersInjector<PrivilegeCardCategoryDetailActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Supplies the presenter, typed by the Presenter contract nested in
   * PrivilegeCardCategoryDetailProtocol.
   */
  private final Provider<PrivilegeCardCategoryDetailProtocol.Presenter> presenterProvider;

  public PrivilegeCardCategoryDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PrivilegeCardCategoryDetailProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PrivilegeCardCategoryDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PrivilegeCardCategoryDetailProtocol.Presenter> presenterProvider) {
    // Mirrors the constructor so callers can obtain the injector through the interface type.
    return new PrivilegeCardCategoryDetailActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PrivilegeCardCategoryDetailActivity instance) {
    // Fragment dispatchers are set before the presenter, working from AbsActivity down to
    // AbsMvpActivity.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The presenter is assigned by the AbsMvpActivity helper rather than by a method of this
    // class; get() is called once per injection.
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
