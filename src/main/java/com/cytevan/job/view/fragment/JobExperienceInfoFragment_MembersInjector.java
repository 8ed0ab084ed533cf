/*
 * Injects a JobExperienceInfoFragment after construction with a child fragment injector, a
 * ResumeDataSource and a JobExperienceModel. injectMembers pulls the three values from their
 * providers in that order. The first goes through the shared base-class helper. The other two go
 * through this class's static methods, which assign fields on the fragment directly.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class JobExperienceInfoFragment_MembersInjector implements MembersInjector<JobExperienceInfoFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ResumeDataSource> repositoryProvider;

  /**
   * Supplies the experience model stored in the fragment's experience field.
   */
  private final Provider<JobExperienceModel> jobExperienceProvider;

  public JobExperienceInfoFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ResumeDataSource> repositoryProvider,
      Provider<JobExperienceModel> jobExperienceProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.repositoryProvider = repositoryProvider;
    this.jobExperienceProvider = jobExperienceProvider;
  }

  public static MembersInjector<JobExperienceInfoFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ResumeDataSource> repositoryProvider,
      Provider<JobExperienceModel> jobExperienceProvider) {
    return new JobExperienceInfoFragment_MembersInjector(childFragmentInjectorProvider, repositoryProvider, jobExperienceProvider);
  }

  @Override
  public void injectMembers(JobExperienceInfoFragment instance) {
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectJobExperience(instance, jobExperienceProvider.get());
  }

  /**
   * Despite the method name, the value is stored in the fragment's resumeDataSource field, not in
   * a field called repository.
   */
  public static void injectRepository(JobExperienceInfoFragment instance,
      ResumeDataSource repository) {
    instance.resumeDataSource = repository;
  }

  /**
   * Writes the given model into experience. There is no check, so a null passed here is stored as
   * it is.
   */
  public static void injectJobExperience(JobExperienceInfoFragment instance,
      JobExperienceModel jobExperience) {
    instance.experience = jobExperience;
  }
}
