/*
 * Creates JobListForRecruiterFragment instances that are already injected. Each get() call builds
 * a new fragment with the no-argument constructor, then sets its child fragment injector and its
 * JobListForRecruiterProtocol presenter from the stored providers. The fragment returned therefore
 * has both dependencies in place. create wraps the two providers in a new factory, and
 * newJobListForRecruiterFragment offers bare construction for callers that inject separately.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.job.presenter.JobListForRecruiterProtocol;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobListForRecruiterFragment_Factory implements Factory<JobListForRecruiterFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<JobListForRecruiterProtocol.Presenter> presenterProvider;

  public JobListForRecruiterFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<JobListForRecruiterProtocol.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public JobListForRecruiterFragment get() {
    JobListForRecruiterFragment instance = newJobListForRecruiterFragment();
    // Injection must follow construction, because both helpers write into the instance just
    // created. The child injector is set before the presenter.
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    AbsMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static Factory<JobListForRecruiterFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<JobListForRecruiterProtocol.Presenter> presenterProvider) {
    return new JobListForRecruiterFragment_Factory(childFragmentInjectorProvider, presenterProvider);
  }

  public static JobListForRecruiterFragment newJobListForRecruiterFragment() {
    return new JobListForRecruiterFragment();
  }
}
