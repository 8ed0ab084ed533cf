/*
 * Injects an existing JobActivityActivity by pulling a support-fragment injector, a
 * framework-fragment injector and a JobActivityProtocol presenter from their providers and passing
 * each to a base-class setter. Nothing here writes a JobActivityActivity field directly, so all
 * three targets are set through the base setters.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.JobActivityProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class JobActivityActivity_MembersInjector
    implements MembersInjector<JobActivityActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  private final Provider<JobActivityProtocol.Presenter> presenterProvider;

  public JobActivityActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<JobActivityProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns the new injector typed as MembersInjector<JobActivityActivity>, hiding this concrete
   * class from the caller.
   */
  public static MembersInjector<JobActivityActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<JobActivityProtocol.Presenter> presenterProvider) {
    return new JobActivityActivity_MembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, presenterProvider);
  }

  /**
   * Every call reads all three providers afresh; the presenter is set last, after both fragment
   * injectors are in place.
   */
  @Override
  public void injectMembers(JobActivityActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
