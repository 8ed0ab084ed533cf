/*
 * Fills the dependency fields of an EditJobActivity that already exists, taking one value from
 * each of three providers per injection. The two fragment-injector values go to the shared
 * base-activity setters and the EditJobProtocol presenter goes to the MVP base setter, so this
 * class assigns no field itself.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.EditJobProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EditJobActivity_MembersInjector
    implements MembersInjector<EditJobActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  private final Provider<EditJobProtocol.Presenter> presenterProvider;

  public EditJobActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<EditJobProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Does the same as the constructor. The providers are stored as given and are not queried until
   * injectMembers runs.
   */
  public static MembersInjector<EditJobActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<EditJobProtocol.Presenter> presenterProvider) {
    return new EditJobActivity_MembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, presenterProvider);
  }

  /**
   * Queries each provider again on every call, in the order support injector, framework injector,
   * presenter. Injecting the same activity twice therefore replaces all three values with whatever
   * the providers return at that time.
   */
  @Override
  public void injectMembers(EditJobActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
