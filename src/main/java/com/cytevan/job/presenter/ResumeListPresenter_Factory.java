/*
 * Creates ResumeListPresenter from four data sources: company, resource slot, resume and job.
 * create or the constructor stores one provider per source; get() resolves all four on each call
 * and builds a new presenter, while newResumeListPresenter builds one directly from
 * already-resolved sources without touching any provider. Both paths pass arguments in the same
 * company, resource slot, resume, job order.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResourceSlotDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResumeListPresenter_Factory implements Factory<ResumeListPresenter> {
  private final Provider<CompanyDataSource> companyDataSourceProvider;

  private final Provider<ResourceSlotDataSource> resourceSlotDataSourceProvider;

  private final Provider<ResumeDataSource> resumeDataSourceProvider;

  private final Provider<JobDataSource> jobDataSourceProvider;

  public ResumeListPresenter_Factory(Provider<CompanyDataSource> companyDataSourceProvider, Provider<ResourceSlotDataSource> resourceSlotDataSourceProvider, Provider<ResumeDataSource> resumeDataSourceProvider, Provider<JobDataSource> jobDataSourceProvider) {  
    this.companyDataSourceProvider = companyDataSourceProvider;
    this.resourceSlotDataSourceProvider = resourceSlotDataSourceProvider;
    this.resumeDataSourceProvider = resumeDataSourceProvider;
    this.jobDataSourceProvider = jobDataSourceProvider;
  }

  @Override
  public ResumeListPresenter get() {  
    // Providers are resolved left to right, so if an earlier one throws, later ones are never
    // asked and no presenter is built.
    return new ResumeListPresenter(companyDataSourceProvider.get(), resourceSlotDataSourceProvider.get(), resumeDataSourceProvider.get(), jobDataSourceProvider.get());
  }

  public static Factory<ResumeListPresenter> create(Provider<CompanyDataSource> companyDataSourceProvider, Provider<ResourceSlotDataSource> resourceSlotDataSourceProvider, Provider<ResumeDataSource> resumeDataSourceProvider, Provider<JobDataSource> jobDataSourceProvider) {  
    return new ResumeListPresenter_Factory(companyDataSourceProvider, resourceSlotDataSourceProvider, resumeDataSourceProvider, jobDataSourceProvider);
  }

  /**
   * For callers that already hold the four data sources; being static, it reads none of the
   * provider fields.
   */
  public static ResumeListPresenter newResumeListPresenter(CompanyDataSource companyDataSource, ResourceSlotDataSource resourceSlotDataSource, ResumeDataSource resumeDataSource, JobDataSource jobDataSource) {  
    return new ResumeListPresenter(companyDataSource, resourceSlotDataSource, resumeDataSource, jobDataSource);
  }
}
