/*
 * Fills the two fragment-injector fields of an AbsRecyclerViewActivity. It takes one
 * DispatchingAndroidInjector from each stored Provider and passes it to the static helpers of
 * AbsActivity_MembersInjector. No field is written by this class itself.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AbsRecyclerViewActivity_MembersInjector implements MembersInjector<AbsRecyclerViewActivity> {
  /**
   * Provider for the dispatcher keyed by the support-library Fragment, which is the imported
   * Fragment type. The framework type on the next field is spelled out in full so that the two do
   * not clash.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  public AbsRecyclerViewActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  public static MembersInjector<AbsRecyclerViewActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    // Argument order must stay support injector first, then framework injector, matching the
    // constructor.
    return new AbsRecyclerViewActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AbsRecyclerViewActivity instance) {
    // The support injector is set before the framework one. If either get() throws, the fields
    // after it stay unset.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
  }
}
