/*
 * Injects a BatchPrivateChatActivity. injectMembers first hands the support and framework fragment
 * injectors to AbsActivity_MembersInjector, then stores a ResumeDataSource from its own Provider.
 * Each of the three providers is asked for one value per injectMembers call, in that fixed order.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BatchPrivateChatActivity_MembersInjector implements MembersInjector<BatchPrivateChatActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Supplies the value that injectRepository writes to the activity's dataSource field.
   */
  private final Provider<ResumeDataSource> repositoryProvider;

  public BatchPrivateChatActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResumeDataSource> repositoryProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<BatchPrivateChatActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResumeDataSource> repositoryProvider) {
    // Only calls the constructor. The three providers must be passed in the same order it
    // declares.
    return new BatchPrivateChatActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(BatchPrivateChatActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // Runs after both fragment injectors are set. With three providers, one call makes three get()
    // calls.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(BatchPrivateChatActivity instance,
      ResumeDataSource repository) {
    // Though named injectRepository, this writes the field dataSource, which must be reachable
    // from this package and non-final. A null repository is stored without a check.
    instance.dataSource = repository;
  }
}
