/*
 * Injects a CreateResumeStep2Activity. Two fragment injectors are passed to the static helpers of
 * AbsActivity_MembersInjector, then a ResumeDataSource is written to the activity's dataSource
 * field by injectRepository. All three values come from Providers fixed at construction, one get()
 * each per call.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CreateResumeStep2Activity_MembersInjector implements MembersInjector<CreateResumeStep2Activity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * The one provider whose value is written by a helper in this class, not by
   * AbsActivity_MembersInjector.
   */
  private final Provider<ResumeDataSource> repositoryProvider;

  public CreateResumeStep2Activity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResumeDataSource> repositoryProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CreateResumeStep2Activity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResumeDataSource> repositoryProvider) {
    // A plain forwarding factory. No provider is touched until injectMembers is called.
    return new CreateResumeStep2Activity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(CreateResumeStep2Activity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The last step, so a failure here leaves both fragment injectors already set but dataSource
    // unchanged.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(CreateResumeStep2Activity instance,
      ResumeDataSource repository) {
    // The field written is dataSource even though the helper is named injectRepository. A null
    // instance throws NullPointerException at this write.
    instance.dataSource = repository;
  }
}
