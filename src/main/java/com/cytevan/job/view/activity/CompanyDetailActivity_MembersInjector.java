/*
 * Injects a CompanyDetailActivity by pulling a support fragment injector, a framework fragment
 * injector and a CompanyDetailProtocol.Presenter from three stored Providers. Each value goes to a
 * static helper of AbsActivity_MembersInjector or AbsMvpActivity_MembersInjector, which writes the
 * field. Nothing here is cached, so every injectMembers call asks each Provider again.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.CompanyDetailProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CompanyDetailActivity_MembersInjector implements MembersInjector<CompanyDetailActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Must yield the Presenter type nested in CompanyDetailProtocol. Its value reaches the activity
   * only through injectPresenter.
   */
  private final Provider<CompanyDetailProtocol.Presenter> presenterProvider;

  public CompanyDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CompanyDetailProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CompanyDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CompanyDetailProtocol.Presenter> presenterProvider) {
    // Returns a new injector on each call. Nothing is shared between injectors except the Provider
    // objects passed in.
    return new CompanyDetailActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CompanyDetailActivity instance) {
    // The steps run in a fixed order: support injector, framework injector, then presenter.
    // Injecting two activities makes six get() calls in all.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The last step, so a presenter Provider that throws still leaves both fragment injectors
    // already set on the instance.
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
