/*
 * Fills an existing JobExperienceListActivity. The two fragment injectors are passed to the
 * base-activity setters, and a ResumeDataSource is stored in the activity's own dataSource field.
 * It has the same shape as the EditJobExperienceActivity injector but targets this list activity.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class JobExperienceListActivity_MembersInjector
    implements MembersInjector<JobExperienceListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  /**
   * Named repositoryProvider, although its value lands in the dataSource field via
   * injectRepository.
   */
  private final Provider<ResumeDataSource> repositoryProvider;

  public JobExperienceListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<ResumeDataSource> repositoryProvider) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<JobExperienceListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<ResumeDataSource> repositoryProvider) {
    return new JobExperienceListActivity_MembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, repositoryProvider);
  }

  /**
   * Each call asks all three providers again and overwrites whatever the fields held.
   */
  @Override
  public void injectMembers(JobExperienceListActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Public and static, so the data source can be set on an activity without building the whole
   * injector. A null instance throws NullPointerException at the field write.
   */
  public static void injectRepository(JobExperienceListActivity instance,
      ResumeDataSource repository) {
    instance.dataSource = repository;
  }
}
