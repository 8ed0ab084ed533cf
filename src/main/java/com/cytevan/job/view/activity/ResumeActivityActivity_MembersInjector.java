/*
 * Resolves and assigns the dependencies of a ResumeActivityActivity when injectMembers is invoked.
 * It keeps three Providers from construction onward. The fragment dispatchers reach the activity
 * through the AbsActivity helpers, and the ResumeActivityProtocol presenter reaches it through the
 * AbsMvpActivity helper.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.ResumeActivityProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ResumeActivityActivity_MembersInjector implements MembersInjector<ResumeActivityActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Provider of the presenter typed by ResumeActivityProtocol.Presenter.
   */
  private final Provider<ResumeActivityProtocol.Presenter> presenterProvider;

  public ResumeActivityActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResumeActivityProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResumeActivityActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResumeActivityProtocol.Presenter> presenterProvider) {
    // Builds the injector from the same three Providers as the constructor.
    return new ResumeActivityActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ResumeActivityActivity instance) {
    // The support-fragment dispatcher is resolved and stored first, and the platform-fragment
    // dispatcher follows on the next line.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The presenter is set last, once both AbsActivity-level fields are in place; its Provider is
    // queried once per call.
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
