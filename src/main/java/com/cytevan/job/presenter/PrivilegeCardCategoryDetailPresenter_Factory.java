/*
 * Builds PrivilegeCardCategoryDetailPresenter from a job and a company data source held as
 * providers. create and the constructor take the job provider first, but get() passes the company
 * source first to the presenter, so the two orders differ and only get() follows the presenter's
 * constructor.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivilegeCardCategoryDetailPresenter_Factory implements Factory<PrivilegeCardCategoryDetailPresenter> {
  private final Provider<JobDataSource> jobDataSourceProvider;

  private final Provider<CompanyDataSource> companyDataSourceProvider;

  /**
   * Parameter order here is job then company; callers of create and of this constructor must pass
   * providers in that order.
   */
  public PrivilegeCardCategoryDetailPresenter_Factory(Provider<JobDataSource> jobDataSourceProvider, Provider<CompanyDataSource> companyDataSourceProvider) {  
    this.jobDataSourceProvider = jobDataSourceProvider;
    this.companyDataSourceProvider = companyDataSourceProvider;
  }

  @Override
  public PrivilegeCardCategoryDetailPresenter get() {  
    return new PrivilegeCardCategoryDetailPresenter(companyDataSourceProvider.get(), jobDataSourceProvider.get());
  }

  public static Factory<PrivilegeCardCategoryDetailPresenter> create(Provider<JobDataSource> jobDataSourceProvider, Provider<CompanyDataSource> companyDataSourceProvider) {  
    return new PrivilegeCardCategoryDetailPresenter_Factory(jobDataSourceProvider, companyDataSourceProvider);
  }
}
