/*
 * Injects an existing JobGuideActivity with only the two base-activity dependencies, a
 * support-fragment injector and a framework-fragment injector. Both are taken from providers and
 * handed to the AbsActivity_MembersInjector setters. No activity-specific field is set, so the
 * class holds just two providers.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class JobGuideActivity_MembersInjector
    implements MembersInjector<JobGuideActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  public JobGuideActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
  }

  public static MembersInjector<JobGuideActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {
    return new JobGuideActivity_MembersInjector(supportFragmentInjector, frameworkFragmentInjector);
  }

  /**
   * Reads both providers on every call, support injector first, and sets nothing else on the
   * instance.
   */
  @Override
  public void injectMembers(JobGuideActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
  }
}
