/*
 * Injects a JobCenterFragment with three values: the child fragment injector, a ResumeDataSource
 * and a target tab name string. injectMembers fetches each value from its provider in that order.
 * The first goes to the shared base-class helper. The other two are written straight into the
 * fragment's repository and targetTabName fields by the static inject methods, which other code
 * can also call to set a single field.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class JobCenterFragment_MembersInjector implements MembersInjector<JobCenterFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ResumeDataSource> repositoryProvider;

  /**
   * Supplies the string stored in the fragment's targetTabName field.
   */
  private final Provider<String> targetTabNameProvider;

  public JobCenterFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ResumeDataSource> repositoryProvider,
      Provider<String> targetTabNameProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.repositoryProvider = repositoryProvider;
    this.targetTabNameProvider = targetTabNameProvider;
  }

  public static MembersInjector<JobCenterFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ResumeDataSource> repositoryProvider,
      Provider<String> targetTabNameProvider) {
    return new JobCenterFragment_MembersInjector(childFragmentInjectorProvider, repositoryProvider, targetTabNameProvider);
  }

  @Override
  public void injectMembers(JobCenterFragment instance) {
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectTargetTabName(instance, targetTabNameProvider.get());
  }

  /**
   * This is a direct field write, so repository cannot be private to JobCenterFragment.
   */
  public static void injectRepository(JobCenterFragment instance, ResumeDataSource repository) {
    instance.repository = repository;
  }

  public static void injectTargetTabName(JobCenterFragment instance, String targetTabName) {
    instance.targetTabName = targetTabName;
  }
}
