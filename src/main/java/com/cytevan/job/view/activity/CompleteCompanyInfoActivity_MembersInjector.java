/*
 * Injects a CompleteCompanyInfoActivity. Two fragment injectors and a
 * CompleteCompanyInfoProtocol.Presenter are taken from the Providers given at construction, one
 * get() each per call. They are passed on to the static helpers of AbsActivity_MembersInjector and
 * AbsMvpActivity_MembersInjector. The class keeps only these three final Provider fields and holds
 * no other state.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.CompleteCompanyInfoProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CompleteCompanyInfoActivity_MembersInjector implements MembersInjector<CompleteCompanyInfoActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Typed to the Presenter nested in CompleteCompanyInfoProtocol. Any binding that supplies it
   * must produce that exact nested type.
   */
  private final Provider<CompleteCompanyInfoProtocol.Presenter> presenterProvider;

  public CompleteCompanyInfoActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CompleteCompanyInfoProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CompleteCompanyInfoActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CompleteCompanyInfoProtocol.Presenter> presenterProvider) {
    // Forwards its arguments unchanged to the constructor. Swapping the two fragment providers
    // would still compile only if their types matched, and here they differ by Fragment class.
    return new CompleteCompanyInfoActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CompleteCompanyInfoActivity instance) {
    // A null instance is not checked here; it is passed on as is to the helper.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // Runs after the framework injector is set. If this get() throws, the presenter stays unset
    // while both fragment injectors are already in place.
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
