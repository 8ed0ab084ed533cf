/*
 * Supplies a RefreshCompaniesActivity with its two fragment dispatchers and its presenter. The
 * Providers are kept as fields from construction onward and are resolved only inside
 * injectMembers. Each value is then handed to a static helper of the matching base class,
 * AbsActivity for the dispatchers and AbsMvpActivity for the presenter, so no assignment logic
 * lives in this class.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.RefreshCompaniesProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RefreshCompaniesActivity_MembersInjector implements MembersInjector<RefreshCompaniesActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Provider for the presenter described by RefreshCompaniesProtocol.Presenter.
   */
  private final Provider<RefreshCompaniesProtocol.Presenter> presenterProvider;

  /**
   * Only stores the Providers, so nothing is resolved until injectMembers runs.
   */
  public RefreshCompaniesActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<RefreshCompaniesProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor, exposed as the MembersInjector interface.
   */
  public static MembersInjector<RefreshCompaniesActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<RefreshCompaniesProtocol.Presenter> presenterProvider) {
    return new RefreshCompaniesActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RefreshCompaniesActivity instance) {
    // Values are fetched from the Providers at this point, once per injectMembers call, in the
    // order AbsActivity first and AbsMvpActivity second.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
