/*
 * Fills an existing JobIndexActivity with a support-fragment injector, a framework-fragment
 * injector and a JobIndexProtocol presenter, each read from its provider and handed to the
 * base-activity or MVP base setter. It performs the same assignments as
 * JobIndexActivity_Factory.get(), but on an instance it did not create.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.JobIndexProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class JobIndexActivity_MembersInjector
    implements MembersInjector<JobIndexActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  private final Provider<JobIndexProtocol.Presenter> presenterProvider;

  public JobIndexActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<JobIndexProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static wrapper over the constructor; the providers are stored as passed and first read inside
   * injectMembers.
   */
  public static MembersInjector<JobIndexActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<JobIndexProtocol.Presenter> presenterProvider) {
    return new JobIndexActivity_MembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, presenterProvider);
  }

  /**
   * Makes three provider reads per call, in the order support, framework, presenter; an exception
   * from one leaves the later fields unchanged.
   */
  @Override
  public void injectMembers(JobIndexActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
