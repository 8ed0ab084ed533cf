/*
 * Injects an EditCompanyActivity in four steps. The support and framework fragment injectors go
 * through AbsActivity_MembersInjector, then a CompanyDataSource and a JobDataSource are written by
 * this class's two static helpers into companyDataSource and jobDataSource. Each of the four
 * stored Providers yields one value per injectMembers call, so injecting three activities makes
 * twelve get() calls.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EditCompanyActivity_MembersInjector implements MembersInjector<EditCompanyActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Read in the third step. Its value goes to the activity's companyDataSource field.
   */
  private final Provider<CompanyDataSource> companyRepositoryProvider;

  /**
   * Read last. Its value goes to jobDataSource.
   */
  private final Provider<JobDataSource> jobRepositoryProvider;

  public EditCompanyActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CompanyDataSource> companyRepositoryProvider,
      Provider<JobDataSource> jobRepositoryProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
    this.jobRepositoryProvider = jobRepositoryProvider;
  }

  public static MembersInjector<EditCompanyActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CompanyDataSource> companyRepositoryProvider,
      Provider<JobDataSource> jobRepositoryProvider) {
    // The two data-source providers are passed in the constructor's order, company before job,
    // after the two fragment providers.
    return new EditCompanyActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, companyRepositoryProvider, jobRepositoryProvider);
  }

  @Override
  public void injectMembers(EditCompanyActivity instance) {
    AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The company source is set before the job source. If this get() throws, jobDataSource is not
    // written.
    injectCompanyRepository(instance, companyRepositoryProvider.get());
    injectJobRepository(instance, jobRepositoryProvider.get());
  }

  public static void injectCompanyRepository(EditCompanyActivity instance,
      CompanyDataSource companyRepository) {
    // A direct field write, so companyDataSource must be non-private and non-final. A null
    // companyRepository is stored without a check.
    instance.companyDataSource = companyRepository;
  }

  public static void injectJobRepository(EditCompanyActivity instance,
      JobDataSource jobRepository) {
    // Writes jobDataSource the same way. Callers may use this helper alone to set just that field
    // on an existing instance.
    instance.jobDataSource = jobRepository;
  }
}
