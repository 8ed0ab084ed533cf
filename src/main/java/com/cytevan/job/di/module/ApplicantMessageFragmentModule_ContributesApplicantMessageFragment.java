/*
 * Wires the injector for ApplicantMessageFragment. A @ChildFragmentScoped subcomponent injects the
 * fragment, and its Builder is put into the multibound map keyed by the fragment class, which
 * dagger.android consults to find the injector for a given fragment.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.view.fragment.ApplicantMessageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module binds fragment binder ApplicantMessageFragmentSubcomponent.Builder.
 */
@Module(
  subcomponents = ApplicantMessageFragmentModule_ContributesApplicantMessageFragment.ApplicantMessageFragmentSubcomponent.class
)
public abstract class ApplicantMessageFragmentModule_ContributesApplicantMessageFragment {
  /**
   * The class is never instantiated; Dagger reads only its annotations.
   */
  private ApplicantMessageFragmentModule_ContributesApplicantMessageFragment() {}

  /**
   * The key must match the fragment's runtime class exactly, since the injector lookup is by
   * class.
   */
  @Binds
  @IntoMap
  @ClassKey(ApplicantMessageFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindApplicantMessageFragmentFactory(
      ApplicantMessageFragmentSubcomponent.Builder builder);

  @ChildFragmentScoped
  @Subcomponent
  public interface ApplicantMessageFragmentSubcomponent
      extends AndroidInjector<ApplicantMessageFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ApplicantMessageFragment> {}
  }
}
