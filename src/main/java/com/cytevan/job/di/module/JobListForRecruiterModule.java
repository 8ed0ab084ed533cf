/*
 * Gathers the recruiter job list bindings. The filter, job-list and ad presenters are
 * activity-scoped, so one instance of each is shared across the activity component. The fragment
 * gets its own fragment-scoped injector.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.core.business_center.di.FragmentScoped;
import com.cytevan.job.presenter.AdSenseGroupPresenter;
import com.cytevan.job.presenter.AdsProtocol;
import com.cytevan.job.presenter.JobListForRecruiterPresenter;
import com.cytevan.job.presenter.JobListForRecruiterProtocol;
import com.cytevan.job.presenter.ListFilterPresenter;
import com.cytevan.job.presenter.ListFilterProtocol;
import com.cytevan.job.view.fragment.JobListForRecruiterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class JobListForRecruiterModule {

  /**
   * The type argument is part of the binding key, so callers must request
   * ListFilterProtocol.Presenter<ListFilterProtocol.View> exactly.
   */
  @ActivityScoped
  @Binds
  abstract ListFilterProtocol.Presenter<ListFilterProtocol.View> bindListFilterPresenter(
    ListFilterPresenter<ListFilterProtocol.View> presenter);

  /**
   * The fragment subcomponent is a child of the component that installs this module, so it can
   * inject the activity-scoped presenters declared here.
   */
  @FragmentScoped
  @ContributesAndroidInjector
  abstract JobListForRecruiterFragment contributeJobListForRecruiterFragment();

  @ActivityScoped
  @Binds
  abstract JobListForRecruiterProtocol.Presenter bindJobListForRecruiterPresenter(
    JobListForRecruiterPresenter presenter);

  /**
   * As with the filter presenter, the binding key is AdsProtocol.Presenter<AdsProtocol.View>, so
   * requests with another type argument do not match it.
   */
  @ActivityScoped
  @Binds
  abstract AdsProtocol.Presenter<AdsProtocol.View> bindAdSenseGroupPresenter(
    AdSenseGroupPresenter<AdsProtocol.View> presenter);
}
