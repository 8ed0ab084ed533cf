/*
 * Registers how JobCenterFragment gets injected. A subcomponent builder is put into the fragment
 * injector map under the fragment's class. Its subcomponent also installs four child-fragment
 * modules, so the fragments those modules contribute are built as children of JobCenterFragment's
 * subcomponent. Those child fragments can therefore see its fragment-scoped bindings.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.FragmentScoped;
import com.cytevan.job.view.fragment.JobCenterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = JobCenterFragmentModule_ContributesJobCenterFragment.JobCenterFragmentSubcomponent.class)
public abstract class JobCenterFragmentModule_ContributesJobCenterFragment {
  private JobCenterFragmentModule_ContributesJobCenterFragment() {}

  /**
   * Exposing the builder as an AndroidInjector.Factory in the class-keyed map lets the dispatching
   * injector find it when a JobCenterFragment asks to be injected. A second entry with the same
   * key in one component graph fails the Dagger build.
   */
  @Binds
  @IntoMap
  @ClassKey(JobCenterFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindJobCenterFragmentInjectorFactory(
      JobCenterFragmentSubcomponent.Builder builder);

  /**
   * Each injection builds a new subcomponent, so fragment-scoped objects are shared only within
   * one fragment instance's graph.
   */
  @FragmentScoped
  @Subcomponent(
    modules = {
      JobListStickyFragmentModule.class,
      YWConversationFragmentModule.class,
      ApplicantServiceFragmentModule.class,
      MyResumeFragmentModule.class
    }
  )
  public interface JobCenterFragmentSubcomponent extends AndroidInjector<JobCenterFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobCenterFragment> {}
  }
}
