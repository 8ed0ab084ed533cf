/*
 * Adds JobListForRecruiterFragment to the class-keyed fragment injector map through its
 * subcomponent builder. The subcomponent installs no modules. It relies on the parent component
 * for the presenters it needs, such as the activity-scoped ones in JobListForRecruiterModule.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.FragmentScoped;
import com.cytevan.job.view.fragment.JobListForRecruiterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = JobListForRecruiterModule_ContributesFragment.JobListForRecruiterFragmentSubcomponent.class)
public abstract class JobListForRecruiterModule_ContributesFragment {
  private JobListForRecruiterModule_ContributesFragment() {}

  /**
   * When this fragment requests injection, the lookup by its class returns this builder, which
   * then creates the subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(JobListForRecruiterFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindJobListForRecruiterFragmentInjectorFactory(
      JobListForRecruiterFragmentSubcomponent.Builder builder);

  /**
   * The subcomponent installs no modules of its own, so missing presenter bindings must come from
   * the parent component.
   */
  @FragmentScoped
  @Subcomponent(modules = {})
  public interface JobListForRecruiterFragmentSubcomponent extends AndroidInjector<JobListForRecruiterFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobListForRecruiterFragment> {}
  }
}
