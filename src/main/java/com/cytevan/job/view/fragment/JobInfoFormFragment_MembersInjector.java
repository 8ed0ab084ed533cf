/*
 * Injects a JobInfoFormFragment with a child fragment injector and a JobModel. injectMembers reads
 * both providers once per call. It passes the first value to the shared base-class helper and the
 * model to injectOriginJobModel.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class JobInfoFormFragment_MembersInjector implements MembersInjector<JobInfoFormFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Supplies the JobModel that ends up in the fragment's targetJob field.
   */
  private final Provider<JobModel> jobModelProvider;

  public JobInfoFormFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<JobModel> jobModelProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.jobModelProvider = jobModelProvider;
  }

  public static MembersInjector<JobInfoFormFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<JobModel> jobModelProvider) {
    return new JobInfoFormFragment_MembersInjector(childFragmentInjectorProvider, jobModelProvider);
  }

  @Override
  public void injectMembers(JobInfoFormFragment instance) {
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectOriginJobModel(instance, jobModelProvider.get());
  }

  /**
   * The parameter is named originJobModel but is assigned to targetJob, so callers who set it
   * directly will find the value there. No null check is made.
   */
  public static void injectOriginJobModel(JobInfoFormFragment instance, JobModel originJobModel) {
    instance.targetJob = originJobModel;
  }
}
