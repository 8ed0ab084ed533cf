/*
 * Injects a CreateCompanyActivity by taking one value from each of three Providers. The support
 * and framework fragment injectors go to AbsActivity_MembersInjector, and the
 * CreateCompanyProtocol.Presenter goes to AbsMvpActivity_MembersInjector. No field of the activity
 * is written directly in this class.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.CreateCompanyProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CreateCompanyActivity_MembersInjector implements MembersInjector<CreateCompanyActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * The presenter source. It is read once per injectMembers call, after both fragment injectors.
   */
  private final Provider<CreateCompanyProtocol.Presenter> presenterProvider;

  public CreateCompanyActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CreateCompanyProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateCompanyActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CreateCompanyProtocol.Presenter> presenterProvider) {
    // Builds a plain injector around the given providers. No provider is called until
    // injectMembers runs.
    return new CreateCompanyActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CreateCompanyActivity instance) {
    // Fills the two fragment injectors first. An exception from either get() stops the rest of the
    // calls.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The presenter from get() is passed straight to injectPresenter with no null check here.
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
