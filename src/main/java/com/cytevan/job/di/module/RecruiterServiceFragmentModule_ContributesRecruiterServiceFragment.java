/*
 * Registers RecruiterServiceFragment's subcomponent builder in the class-keyed fragment injector
 * map. The subcomponent installs DataModule, which supplies a presenter scoped to that one
 * subcomponent. A new subcomponent, and so a new presenter, is built for each injection.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.view.fragment.RecruiterServiceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RecruiterServiceFragmentModule_ContributesRecruiterServiceFragment.RecruiterServiceFragmentSubcomponent.class)
public abstract class RecruiterServiceFragmentModule_ContributesRecruiterServiceFragment {
  private RecruiterServiceFragmentModule_ContributesRecruiterServiceFragment() {}

  /**
   * The dispatching injector looks this factory up by the RecruiterServiceFragment class.
   */
  @Binds
  @IntoMap
  @ClassKey(RecruiterServiceFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindRecruiterServiceFragmentInjectorFactory(
      RecruiterServiceFragmentSubcomponent.Builder builder);

  /**
   * The subcomponent scope must equal the scope on DataModule's binding, or Dagger reports a scope
   * mismatch.
   */
  @ChildFragmentScoped
  @Subcomponent(modules = {RecruiterServiceFragmentModule.DataModule.class})
  public interface RecruiterServiceFragmentSubcomponent extends AndroidInjector<RecruiterServiceFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RecruiterServiceFragment> {}
  }
}
