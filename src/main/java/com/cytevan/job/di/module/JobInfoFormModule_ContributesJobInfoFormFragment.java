/*
 * Places JobInfoFormFragment's subcomponent builder into the class-keyed fragment injector map.
 * When that fragment asks to be injected, a fresh module-less, fragment-scoped subcomponent is
 * built for it.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.FragmentScoped;
import com.cytevan.job.view.fragment.JobInfoFormFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = JobInfoFormModule_ContributesJobInfoFormFragment.JobInfoFormFragmentSubcomponent.class)
public abstract class JobInfoFormModule_ContributesJobInfoFormFragment {
  private JobInfoFormModule_ContributesJobInfoFormFragment() {}

  /**
   * The dispatching injector looks up this factory by the JobInfoFormFragment class.
   */
  @Binds
  @IntoMap
  @ClassKey(JobInfoFormFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindJobInfoFormFragmentInjectorFactory(
      JobInfoFormFragmentSubcomponent.Builder builder);

  /**
   * Each builder seeds the fragment instance into its own subcomponent before the members are
   * injected.
   */
  @FragmentScoped
  @Subcomponent
  public interface JobInfoFormFragmentSubcomponent extends AndroidInjector<JobInfoFormFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobInfoFormFragment> {}
  }
}
