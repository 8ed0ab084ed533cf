/*
 * Fills LiveLessonListActivity's injected fields from three providers: the support Fragment
 * dispatching injector, the framework Fragment dispatching injector and the list presenter. The
 * two fragment injectors are set through AbsActivity_MembersInjector and the presenter through
 * AbsMvpActivity_MembersInjector, so these fields belong to those base activities. Each provider's
 * get runs at injection time, so an activity-scoped presenter provider returns the instance cached
 * in that activity's subcomponent.
 */
package com.cytevan.education.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.education.presenter.LiveLessonListProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LiveLessonListActivity_MembersInjector
    implements MembersInjector<LiveLessonListActivity> {
  /**
   * Support-library Fragment injector, kept separate from the framework android.app.Fragment
   * injector that follows.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<LiveLessonListProtocol.Presenter> presenterProvider;

  public LiveLessonListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<LiveLessonListProtocol.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LiveLessonListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<LiveLessonListProtocol.Presenter> presenterProvider) {
    return new LiveLessonListActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LiveLessonListActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    // The presenter arrives by field injection after the activity is constructed, so it cannot be
    // used inside the activity's constructor.
    AbsMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
