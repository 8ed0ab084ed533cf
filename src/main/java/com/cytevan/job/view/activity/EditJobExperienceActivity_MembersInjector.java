/*
 * Fills an existing EditJobExperienceActivity. Both fragment injectors go through the
 * base-activity setters, and a ResumeDataSource is written straight into the activity's dataSource
 * field. injectMembers pulls one value from each provider per call, while injectRepository can be
 * called alone to set just the data source without touching the providers.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EditJobExperienceActivity_MembersInjector
    implements MembersInjector<EditJobExperienceActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  private final Provider<ResumeDataSource> repositoryProvider;

  public EditJobExperienceActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<ResumeDataSource> repositoryProvider) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<EditJobExperienceActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<ResumeDataSource> repositoryProvider) {
    return new EditJobExperienceActivity_MembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, repositoryProvider);
  }

  /**
   * Sets the base-class fields before the activity's own dataSource field, and asks each provider
   * for a value on every call.
   */
  @Override
  public void injectMembers(EditJobExperienceActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Assigns the field directly with no check, so a null repository is stored as null and a null
   * instance throws NullPointerException.
   */
  public static void injectRepository(EditJobExperienceActivity instance,
      ResumeDataSource repository) {
    instance.dataSource = repository;
  }
}
