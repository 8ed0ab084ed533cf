/*
 * Injects a CreateResumeStep1Activity in four steps. It sets the support and framework fragment
 * injectors through AbsActivity_MembersInjector, then a ResumeDataSource and a JobDataSource
 * through its own two static helpers. Each of the four stored Providers is asked once per
 * injectMembers call, so one injection makes four get() calls. The helpers write the fields
 * resumeDataSource and jobDataSource directly.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CreateResumeStep1Activity_MembersInjector implements MembersInjector<CreateResumeStep1Activity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Feeds injectRepository, whose value lands in resumeDataSource rather than a field named
   * repository.
   */
  private final Provider<ResumeDataSource> repositoryProvider;

  /**
   * Feeds injectJobRepository, whose value lands in jobDataSource.
   */
  private final Provider<JobDataSource> jobRepositoryProvider;

  public CreateResumeStep1Activity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResumeDataSource> repositoryProvider,
      Provider<JobDataSource> jobRepositoryProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.repositoryProvider = repositoryProvider;
    this.jobRepositoryProvider = jobRepositoryProvider;
  }

  public static MembersInjector<CreateResumeStep1Activity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResumeDataSource> repositoryProvider,
      Provider<JobDataSource> jobRepositoryProvider) {
    // The four providers must be passed in the constructor's order, with the ResumeDataSource
    // provider before the JobDataSource one.
    return new CreateResumeStep1Activity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, repositoryProvider, jobRepositoryProvider);
  }

  @Override
  public void injectMembers(CreateResumeStep1Activity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The resume source is set before the job source. If this get() throws, jobDataSource is never
    // written.
    injectRepository(instance, repositoryProvider.get());
    injectJobRepository(instance, jobRepositoryProvider.get());
  }

  public static void injectRepository(CreateResumeStep1Activity instance,
      ResumeDataSource repository) {
    // A direct write, so resumeDataSource must be reachable from this package and non-final. A
    // null repository is kept as is.
    instance.resumeDataSource = repository;
  }

  public static void injectJobRepository(CreateResumeStep1Activity instance,
      JobDataSource jobRepository) {
    // Same rule as the resume helper: a plain field write to jobDataSource with no null check.
    instance.jobDataSource = jobRepository;
  }
}
