/*
 * Asks Dagger for a fragment-scoped injector for JobExperienceInfoFragment that installs no extra
 * modules. Its matching subcomponent module sits alongside it.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.FragmentScoped;
import com.cytevan.job.view.fragment.JobExperienceInfoFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class JobExperienceInfoFragmentModule {

  @FragmentScoped
  @ContributesAndroidInjector
  abstract JobExperienceInfoFragment contributeJobExperienceInfoFragment();
}
