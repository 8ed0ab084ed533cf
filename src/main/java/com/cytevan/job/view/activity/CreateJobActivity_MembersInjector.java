/*
 * Injects a CreateJobActivity. injectMembers asks each of three stored Providers for one value and
 * hands the fragment injectors to AbsActivity_MembersInjector and the CreateJobProtocol.Presenter
 * to AbsMvpActivity_MembersInjector, in that order. The providers are final and set once in the
 * constructor.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.CreateJobProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CreateJobActivity_MembersInjector implements MembersInjector<CreateJobActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Provider of the CreateJobProtocol.Presenter. Its value reaches the activity through the shared
   * injectPresenter helper.
   */
  private final Provider<CreateJobProtocol.Presenter> presenterProvider;

  public CreateJobActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CreateJobProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateJobActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CreateJobProtocol.Presenter> presenterProvider) {
    // Just calls the constructor, so create(a, b, c) and new CreateJobActivity_MembersInjector(a,
    // b, c) behave the same.
    return new CreateJobActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CreateJobActivity instance) {
    // The support injector comes first, then the framework injector. A failing get() leaves the
    // steps after it undone.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // With three providers, each injectMembers call makes three get() calls, this one last.
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
