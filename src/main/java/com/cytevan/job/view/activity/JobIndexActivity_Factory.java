/*
 * Builds a JobIndexActivity from scratch and injects it in one step. get() calls the no-argument
 * constructor, then passes values from the three stored providers to the base-activity and MVP
 * presenter setters before returning the instance. newJobIndexActivity only constructs and leaves
 * every injected field untouched, while JobIndexActivity_MembersInjector performs the same three
 * assignments on an instance made elsewhere.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.JobIndexProtocol;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobIndexActivity_Factory implements Factory<JobIndexActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<JobIndexProtocol.Presenter> presenterProvider;

  public JobIndexActivity_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<JobIndexProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Each call returns a distinct activity object because it always runs new. The injection steps
   * match JobIndexActivity_MembersInjector.injectMembers, in the same order.
   */
  @Override
  public JobIndexActivity get() {
    JobIndexActivity instance = new JobIndexActivity();
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static Factory<JobIndexActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<JobIndexProtocol.Presenter> presenterProvider) {
    return new JobIndexActivity_Factory(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  /**
   * Returns an instance with none of the three dependencies set.
   */
  public static JobIndexActivity newJobIndexActivity() {
    return new JobIndexActivity();
  }
}
