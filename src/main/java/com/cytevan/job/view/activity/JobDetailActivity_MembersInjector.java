/*
 * Completes a JobDetailActivity after it exists by assigning three base-class dependencies: the
 * support and framework fragment injectors through AbsActivity_MembersInjector, and a
 * JobDetailProtocol presenter through AbsMvpActivity_MembersInjector. Construction only stores the
 * providers; the values are requested when injectMembers is called, once per provider per call.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.JobDetailProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class JobDetailActivity_MembersInjector
    implements MembersInjector<JobDetailActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  private final Provider<JobDetailProtocol.Presenter> presenterProvider;

  public JobDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<JobDetailProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns a fresh injector on each call; two injectors built from the same providers behave
   * identically.
   */
  public static MembersInjector<JobDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<JobDetailProtocol.Presenter> presenterProvider) {
    return new JobDetailActivity_MembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, presenterProvider);
  }

  /**
   * Sets the support injector, then the framework injector, then the presenter; none of the calls
   * checks whether the activity was injected before.
   */
  @Override
  public void injectMembers(JobDetailActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
