/*
 * Declares the injector for ApplicantServiceFragment: a @ChildFragmentScoped subcomponent that
 * installs ApplicantServiceFragmentModule.DataModule, with its Builder bound into the class-keyed
 * map of Fragment injector factories.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.view.fragment.ApplicantServiceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module binds fragment binder ApplicantServiceFragmentSubcomponent.Builder.
 */
@Module(
  subcomponents = ApplicantServiceFragmentModule_ContributesApplicantServiceFragment.ApplicantServiceFragmentSubcomponent.class
)
public abstract class ApplicantServiceFragmentModule_ContributesApplicantServiceFragment {
  private ApplicantServiceFragmentModule_ContributesApplicantServiceFragment() {}

  /**
   * Binding the Builder as the factory means each lookup for this class builds a fresh
   * subcomponent for that fragment instance.
   */
  @Binds
  @IntoMap
  @ClassKey(ApplicantServiceFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindApplicantServiceFragmentFactory(
      ApplicantServiceFragmentSubcomponent.Builder builder);

  @ChildFragmentScoped
  @Subcomponent(
    modules = {
      ApplicantServiceFragmentModule.DataModule.class
    }
  )
  public interface ApplicantServiceFragmentSubcomponent
      extends AndroidInjector<ApplicantServiceFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ApplicantServiceFragment> {}
  }
}
