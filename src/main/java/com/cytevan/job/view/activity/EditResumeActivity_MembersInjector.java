/*
 * Fills an existing EditResumeActivity with four values: the two fragment injectors through the
 * base-activity setters, then a ResumeDataSource into repository and a JobDataSource into
 * jobRepository. Each provider is held unchanged from construction and queried once per
 * injectMembers call, so the activity ends up with a resume source and a job source side by side.
 * The two static setters let either data-source field be set on its own.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EditResumeActivity_MembersInjector
    implements MembersInjector<EditResumeActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  private final Provider<ResumeDataSource> repositoryProvider;

  /**
   * Feeds the jobRepository field in injectMembers; its argument comes last in both the
   * constructor and create, after repositoryProvider.
   */
  private final Provider<JobDataSource> jobRepositoryProvider;

  public EditResumeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<ResumeDataSource> repositoryProvider,
      Provider<JobDataSource> jobRepositoryProvider) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.repositoryProvider = repositoryProvider;
    this.jobRepositoryProvider = jobRepositoryProvider;
  }

  public static MembersInjector<EditResumeActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<ResumeDataSource> repositoryProvider,
      Provider<JobDataSource> jobRepositoryProvider) {
    return new EditResumeActivity_MembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, repositoryProvider, jobRepositoryProvider);
  }

  /**
   * Runs four setters in a fixed order: the base-class injectors, then repository, then
   * jobRepository. A provider that throws stops the sequence and leaves the later fields unset.
   */
  @Override
  public void injectMembers(EditResumeActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
    injectRepository(instance, repositoryProvider.get());
    injectJobRepository(instance, jobRepositoryProvider.get());
  }

  public static void injectRepository(EditResumeActivity instance, ResumeDataSource repository) {
    instance.repository = repository;
  }

  /**
   * Plain field write with no null check, like injectRepository above.
   */
  public static void injectJobRepository(EditResumeActivity instance,
      JobDataSource jobRepository) {
    instance.jobRepository = jobRepository;
  }
}
