/*
 * Registers MyResumeFragment's subcomponent builder in the class-keyed fragment injector map. The
 * subcomponent installs DataModule, so each injected MyResumeFragment receives a presenter scoped
 * to that child subcomponent.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.view.fragment.MyResumeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MyResumeFragmentModule_ContributesMyResumeFragment.MyResumeFragmentSubcomponent.class)
public abstract class MyResumeFragmentModule_ContributesMyResumeFragment {
  private MyResumeFragmentModule_ContributesMyResumeFragment() {}

  /**
   * The lookup happens by the MyResumeFragment class when the fragment asks to be injected.
   */
  @Binds
  @IntoMap
  @ClassKey(MyResumeFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindMyResumeFragmentInjectorFactory(
      MyResumeFragmentSubcomponent.Builder builder);

  /**
   * Each new subcomponent owns its own scoped presenter, so presenters are not shared between
   * fragment instances.
   */
  @ChildFragmentScoped
  @Subcomponent(modules = {MyResumeFragmentModule.DataModule.class})
  public interface MyResumeFragmentSubcomponent extends AndroidInjector<MyResumeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyResumeFragment> {}
  }
}
