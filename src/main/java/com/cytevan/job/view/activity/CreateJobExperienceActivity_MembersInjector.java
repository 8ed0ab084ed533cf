/*
 * Injects a CreateJobExperienceActivity. The two fragment injectors go through
 * AbsActivity_MembersInjector, then a ResumeDataSource is written to the activity's dataSource
 * field by this class's own injectRepository. Each of the three stored Providers is asked for one
 * value per injectMembers call.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CreateJobExperienceActivity_MembersInjector implements MembersInjector<CreateJobExperienceActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Supplies the ResumeDataSource stored in the activity's dataSource field.
   */
  private final Provider<ResumeDataSource> repositoryProvider;

  public CreateJobExperienceActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResumeDataSource> repositoryProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CreateJobExperienceActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResumeDataSource> repositoryProvider) {
    // Argument order must match the constructor: support injector, framework injector, then the
    // ResumeDataSource provider.
    return new CreateJobExperienceActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(CreateJobExperienceActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // Runs only after both fragment injectors are set. If repositoryProvider.get() throws,
    // dataSource keeps its previous value.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(CreateJobExperienceActivity instance,
      ResumeDataSource repository) {
    // Despite the helper's name, the field written is dataSource. It must be non-private and
    // non-final, and null is stored without a check.
    instance.dataSource = repository;
  }
}
