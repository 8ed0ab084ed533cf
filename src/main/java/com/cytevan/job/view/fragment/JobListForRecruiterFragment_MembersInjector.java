/*
 * Injects an existing JobListForRecruiterFragment. It performs the same two assignments as the
 * matching factory's get() but constructs nothing. The providers are stored at construction and
 * only read when injectMembers runs.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.job.presenter.JobListForRecruiterProtocol;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class JobListForRecruiterFragment_MembersInjector implements MembersInjector<JobListForRecruiterFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Supplies the JobListForRecruiterProtocol presenter that is attached through
   * AbsMvpFragment_MembersInjector.
   */
  private final Provider<JobListForRecruiterProtocol.Presenter> presenterProvider;

  public JobListForRecruiterFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<JobListForRecruiterProtocol.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A static entry point equivalent to the public constructor.
   */
  public static MembersInjector<JobListForRecruiterFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<JobListForRecruiterProtocol.Presenter> presenterProvider) {
    return new JobListForRecruiterFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(JobListForRecruiterFragment instance) {
    // The child fragment injector is set first and the presenter second. Each is fetched fresh
    // from its provider on this call.
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    AbsMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
