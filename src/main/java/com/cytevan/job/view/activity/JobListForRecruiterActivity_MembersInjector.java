/*
 * Fills an existing JobListForRecruiterActivity. The two fragment injectors go through the
 * base-activity setters, and a JobListForRecruiterFragment from fragmentProvider is written to the
 * activity's fragment field. The fragment therefore arrives as an injected object like the other
 * dependencies, and injectFragment can set it alone.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.job.view.fragment.JobListForRecruiterFragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class JobListForRecruiterActivity_MembersInjector
    implements MembersInjector<JobListForRecruiterActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  /**
   * Supplies a fragment object rather than a presenter or data source; whatever get() returns
   * becomes the activity's fragment.
   */
  private final Provider<JobListForRecruiterFragment> fragmentProvider;

  public JobListForRecruiterActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<JobListForRecruiterFragment> fragmentProvider) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.fragmentProvider = fragmentProvider;
  }

  public static MembersInjector<JobListForRecruiterActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<JobListForRecruiterFragment> fragmentProvider) {
    return new JobListForRecruiterActivity_MembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, fragmentProvider);
  }

  /**
   * Assigns the fragment last, after both base injectors; each call takes a value from
   * fragmentProvider again.
   */
  @Override
  public void injectMembers(JobListForRecruiterActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
    injectFragment(instance, fragmentProvider.get());
  }

  /**
   * Direct field write with no null check; a null instance throws NullPointerException.
   */
  public static void injectFragment(JobListForRecruiterActivity instance,
      JobListForRecruiterFragment fragment) {
    instance.fragment = fragment;
  }
}
