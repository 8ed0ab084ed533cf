/*
 * Supplies JobListForRecruiterPresenter instances by combining an ads presenter, a list-filter
 * presenter and a CompanyDataSource, each taken from its own provider. create or the constructor
 * only stores the three providers; nothing is resolved until get() runs, and each get() builds a
 * new presenter.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobListForRecruiterPresenter_Factory implements Factory<JobListForRecruiterPresenter> {
  /**
   * Typed to sub-presenters parameterised on the base AdsProtocol.View and
   * ListFilterProtocol.View, so the recruiter presenter receives them at that type rather than a
   * narrower view type.
   */
  private final Provider<AdsProtocol.Presenter<AdsProtocol.View>> adsPresenterProvider;

  private final Provider<ListFilterProtocol.Presenter<ListFilterProtocol.View>> listFilterPresenterProvider;

  private final Provider<CompanyDataSource> companyDataSourceProvider;

  public JobListForRecruiterPresenter_Factory(Provider<AdsProtocol.Presenter<AdsProtocol.View>> adsPresenterProvider, Provider<ListFilterProtocol.Presenter<ListFilterProtocol.View>> listFilterPresenterProvider, Provider<CompanyDataSource> companyDataSourceProvider) {  
    this.adsPresenterProvider = adsPresenterProvider;
    this.listFilterPresenterProvider = listFilterPresenterProvider;
    this.companyDataSourceProvider = companyDataSourceProvider;
  }

  @Override
  public JobListForRecruiterPresenter get() {  
    // Arguments go in the order ads, list filter, company data source, the same order as the
    // fields.
    return new JobListForRecruiterPresenter(adsPresenterProvider.get(), listFilterPresenterProvider.get(), companyDataSourceProvider.get());
  }

  public static Factory<JobListForRecruiterPresenter> create(Provider<AdsProtocol.Presenter<AdsProtocol.View>> adsPresenterProvider, Provider<ListFilterProtocol.Presenter<ListFilterProtocol.View>> listFilterPresenterProvider, Provider<CompanyDataSource> companyDataSourceProvider) {  
    return new JobListForRecruiterPresenter_Factory(adsPresenterProvider, listFilterPresenterProvider, companyDataSourceProvider);
  }
}
