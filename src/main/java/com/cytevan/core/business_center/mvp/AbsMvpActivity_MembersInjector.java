/*
 * Injects an AbsMvpActivity with the two fragment-dispatching injectors it inherits from
 * AbsActivity plus its presenter of type P. The three providers are stored at construction, and
 * injectMembers resolves them in a fixed order. It does not assign the inherited fields itself; it
 * delegates them to the static setters of AbsActivity_MembersInjector.
 */
package com.cytevan.core.business_center.mvp;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AbsMvpActivity_MembersInjector<P extends IPresenter> implements MembersInjector<AbsMvpActivity<P>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Supplies the presenter; P is bounded by IPresenter, so any provided value fits the activity's
   * presenter field.
   */
  private final Provider<P> presenterProvider;

  public AbsMvpActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<P> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<AbsMvpActivity<P>> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<P> presenterProvider) {
    return new AbsMvpActivity_MembersInjector<P>(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AbsMvpActivity<P> instance) {
    // The base-class fields are filled before the presenter, so by the time the presenter is
    // assigned the activity already holds both fragment injectors.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static <P extends IPresenter> void injectPresenter(AbsMvpActivity<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
