/*
 * Wires JobExperienceInfoFragment into the class-keyed fragment injector map by binding its
 * subcomponent builder as the factory. The subcomponent installs no modules of its own. The
 * fragment can therefore only use bindings from the enclosing component plus the fragment instance
 * seeded by the builder.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.FragmentScoped;
import com.cytevan.job.view.fragment.JobExperienceInfoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment.JobExperienceInfoFragmentSubcomponent.class)
public abstract class JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment {
  private JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment() {}

  /**
   * The map key is the exact fragment class, and the dispatching injector looks the factory up by
   * that class at injection time.
   */
  @Binds
  @IntoMap
  @ClassKey(JobExperienceInfoFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindJobExperienceInfoFragmentInjectorFactory(
      JobExperienceInfoFragmentSubcomponent.Builder builder);

  /**
   * Declares no modules, so fragment-scoped bindings here can come only from constructor-injected
   * classes that carry this scope.
   */
  @FragmentScoped
  @Subcomponent
  public interface JobExperienceInfoFragmentSubcomponent extends AndroidInjector<JobExperienceInfoFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobExperienceInfoFragment> {}
  }
}
