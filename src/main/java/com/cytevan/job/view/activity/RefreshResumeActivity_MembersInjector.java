/*
 * Injects a RefreshResumeActivity by resolving three stored Providers when injectMembers is
 * called. The support and platform fragment dispatchers are set through the AbsActivity helpers.
 * The RefreshResumeProtocol presenter is then set through the AbsMvpActivity helper, which means
 * the activity's fields are filled entirely by base-class routines.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.RefreshResumeProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RefreshResumeActivity_MembersInjector implements MembersInjector<RefreshResumeActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Provides the presenter matching the RefreshResumeProtocol.Presenter contract.
   */
  private final Provider<RefreshResumeProtocol.Presenter> presenterProvider;

  /**
   * Stores the Providers without calling them, so resolution waits for injectMembers.
   */
  public RefreshResumeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<RefreshResumeProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static counterpart of the constructor that returns the interface type.
   */
  public static MembersInjector<RefreshResumeActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<RefreshResumeProtocol.Presenter> presenterProvider) {
    return new RefreshResumeActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RefreshResumeActivity instance) {
    // The steps run from the outermost base class inward, and each Provider is queried exactly
    // once in this call.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
