/*
 * Gives an existing JobGuideDialogActivity its two fragment injectors and nothing more. Each comes
 * from a provider stored at construction and is passed to the matching AbsActivity_MembersInjector
 * setter. Its shape matches the JobGuideActivity injector and differs only in the target type.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class JobGuideDialogActivity_MembersInjector
    implements MembersInjector<JobGuideDialogActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  public JobGuideDialogActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
  }

  /**
   * Static shortcut for the constructor that exposes the result only as
   * MembersInjector<JobGuideDialogActivity>.
   */
  public static MembersInjector<JobGuideDialogActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {
    return new JobGuideDialogActivity_MembersInjector(supportFragmentInjector, frameworkFragmentInjector);
  }

  /**
   * Both providers are queried on each call, so repeated injection reassigns the two base fields
   * each time.
   */
  @Override
  public void injectMembers(JobGuideDialogActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
  }
}
