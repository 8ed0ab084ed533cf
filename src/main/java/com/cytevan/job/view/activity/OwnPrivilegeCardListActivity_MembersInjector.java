/*
 * Injects an existing OwnPrivilegeCardListActivity with three base-class dependencies. The support
 * and framework fragment injectors go through AbsActivity_MembersInjector, and an
 * OwnPrivilegeCardListProtocol presenter goes through AbsMvpActivity_MembersInjector. The
 * providers are captured at construction and read only in injectMembers, which sets no field
 * declared by the activity itself.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.job.presenter.OwnPrivilegeCardListProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class OwnPrivilegeCardListActivity_MembersInjector
    implements MembersInjector<OwnPrivilegeCardListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  /**
   * Limited to OwnPrivilegeCardListProtocol.Presenter, the presenter type this activity receives
   * through the MVP base setter.
   */
  private final Provider<OwnPrivilegeCardListProtocol.Presenter> presenterProvider;

  public OwnPrivilegeCardListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<OwnPrivilegeCardListProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OwnPrivilegeCardListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<OwnPrivilegeCardListProtocol.Presenter> presenterProvider) {
    return new OwnPrivilegeCardListActivity_MembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, presenterProvider);
  }

  /**
   * Every call reads each provider once, in the order the fields are declared, and overwrites the
   * three base fields; nothing is cached between calls.
   */
  @Override
  public void injectMembers(OwnPrivilegeCardListActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
