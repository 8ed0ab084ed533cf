/*
 * Fills a ResumeCenterFragment's fields from three providers. The child fragment injector goes
 * through the AbsFragment helper. The CompanyDataSource and the target tab name String are written
 * straight into the fragment's own fields by the two static setters below. No presenter is
 * injected by this class.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ResumeCenterFragment_MembersInjector implements MembersInjector<ResumeCenterFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompanyDataSource> repositoryProvider;

  private final Provider<String> targetTabNameProvider;

  public ResumeCenterFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompanyDataSource> repositoryProvider, Provider<String> targetTabNameProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.repositoryProvider = repositoryProvider;
    this.targetTabNameProvider = targetTabNameProvider;
  }

  public static MembersInjector<ResumeCenterFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompanyDataSource> repositoryProvider, Provider<String> targetTabNameProvider) {
    return new ResumeCenterFragment_MembersInjector(childFragmentInjectorProvider, repositoryProvider, targetTabNameProvider);
  }

  @Override
  public void injectMembers(ResumeCenterFragment instance) {
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectTargetTabName(instance, targetTabNameProvider.get());
  }

  /**
   * This is a direct field assignment, so repository must be reachable from this package, and no
   * null check is made.
   */
  public static void injectRepository(ResumeCenterFragment instance, CompanyDataSource repository) {
    instance.repository = repository;
  }

  public static void injectTargetTabName(ResumeCenterFragment instance, String targetTabName) {
    instance.targetTabName = targetTabName;
  }
}
