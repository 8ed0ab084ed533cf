/*
 * Creates JobListStickyPresenter objects from company, resource-slot and job data sources. Two
 * paths exist: get() resolves all three providers on each call and builds a fresh presenter, while
 * the static newJobListStickyPresenter takes already-resolved data sources and skips the providers
 * entirely. create merely wraps the providers in a new factory.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResourceSlotDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobListStickyPresenter_Factory implements Factory<JobListStickyPresenter> {
  private final Provider<CompanyDataSource> companyDataSourceProvider;

  private final Provider<ResourceSlotDataSource> resourceSlotDataSourceProvider;

  private final Provider<JobDataSource> jobDataSourceProvider;

  public JobListStickyPresenter_Factory(Provider<CompanyDataSource> companyDataSourceProvider, Provider<ResourceSlotDataSource> resourceSlotDataSourceProvider, Provider<JobDataSource> jobDataSourceProvider) {  
    this.companyDataSourceProvider = companyDataSourceProvider;
    this.resourceSlotDataSourceProvider = resourceSlotDataSourceProvider;
    this.jobDataSourceProvider = jobDataSourceProvider;
  }

  @Override
  public JobListStickyPresenter get() {  
    // Providers are resolved left to right in constructor order, company then resource slot then
    // job; if one throws, the later ones are not asked.
    return new JobListStickyPresenter(companyDataSourceProvider.get(), resourceSlotDataSourceProvider.get(), jobDataSourceProvider.get());
  }

  public static Factory<JobListStickyPresenter> create(Provider<CompanyDataSource> companyDataSourceProvider, Provider<ResourceSlotDataSource> resourceSlotDataSourceProvider, Provider<JobDataSource> jobDataSourceProvider) {  
    return new JobListStickyPresenter_Factory(companyDataSourceProvider, resourceSlotDataSourceProvider, jobDataSourceProvider);
  }

  /**
   * Lets callers that already hold the three data sources build the presenter directly; being
   * static, it reads none of the provider fields, and its argument order must match the presenter
   * constructor.
   */
  public static JobListStickyPresenter newJobListStickyPresenter(CompanyDataSource companyDataSource, ResourceSlotDataSource resourceSlotDataSource, JobDataSource jobDataSource) {  
    return new JobListStickyPresenter(companyDataSource, resourceSlotDataSource, jobDataSource);
  }
}
