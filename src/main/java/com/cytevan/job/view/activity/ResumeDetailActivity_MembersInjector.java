/*
 * Populates a ResumeDetailActivity with its fragment dispatchers and its presenter. The three
 * Providers are captured in the constructor and read only inside injectMembers. Each value is then
 * routed to the static helper of the base class named for it, AbsActivity for the two dispatchers
 * and AbsMvpActivity for the presenter.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.ResumeDetailProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ResumeDetailActivity_MembersInjector implements MembersInjector<ResumeDetailActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Supplies the presenter defined by the ResumeDetailProtocol.Presenter contract.
   */
  private final Provider<ResumeDetailProtocol.Presenter> presenterProvider;

  /**
   * Just keeps the Providers, so creating the injector resolves nothing.
   */
  public ResumeDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResumeDetailProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the constructor's arguments, returned as MembersInjector.
   */
  public static MembersInjector<ResumeDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResumeDetailProtocol.Presenter> presenterProvider) {
    return new ResumeDetailActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ResumeDetailActivity instance) {
    // Dispatchers are injected before the presenter, following the order AbsActivity then
    // AbsMvpActivity; each get() runs once here.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
