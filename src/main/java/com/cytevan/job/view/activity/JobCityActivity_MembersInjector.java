/*
 * Supplies an already created JobCityActivity with two fragment-dispatching injectors and a
 * JobCityProtocol presenter. Each is fetched from a stored provider and forwarded to the matching
 * AbsActivity_MembersInjector or AbsMvpActivity_MembersInjector setter. The providers are fixed at
 * construction and read only inside injectMembers.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.JobCityProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class JobCityActivity_MembersInjector
    implements MembersInjector<JobCityActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  /**
   * Typed to JobCityProtocol.Presenter, so only a presenter of that protocol can be handed to the
   * MVP base setter here.
   */
  private final Provider<JobCityProtocol.Presenter> presenterProvider;

  public JobCityActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<JobCityProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<JobCityActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<JobCityProtocol.Presenter> presenterProvider) {
    return new JobCityActivity_MembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, presenterProvider);
  }

  /**
   * Calls get() once per provider on each call; if a provider returns null, that null is passed on
   * to the base setter unchanged.
   */
  @Override
  public void injectMembers(JobCityActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
