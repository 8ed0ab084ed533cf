/*
 * Registers JobListFragment in the class-keyed fragment injector map. Its subcomponent installs
 * the sticky presenter module. When JobListFragment is injected under JobCenterFragment, it
 * therefore receives a JobListStickyPresenter shared within that one child subcomponent.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.view.fragment.JobListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = JobListStickyFragmentModule_ContributesJobListStickyFragment.JobListFragmentSubcomponent.class)
public abstract class JobListStickyFragmentModule_ContributesJobListStickyFragment {
  private JobListStickyFragmentModule_ContributesJobListStickyFragment() {}

  /**
   * The map key is JobListFragment's class, so any other component that also maps this class
   * supplies its own factory.
   */
  @Binds
  @IntoMap
  @ClassKey(JobListFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindJobListFragmentInjectorFactory(
      JobListFragmentSubcomponent.Builder builder);

  /**
   * Child-fragment scope keeps the presenter instance tied to one JobListFragment injection, not
   * to the parent fragment.
   */
  @ChildFragmentScoped
  @Subcomponent(modules = {JobListStickyFragmentModule.JobListStickyPresenterModule.class})
  public interface JobListFragmentSubcomponent extends AndroidInjector<JobListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobListFragment> {}
  }
}
