/*
 * Asks Dagger for a fragment-scoped injector for JobInfoFormFragment, with no extra modules
 * installed in it.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.FragmentScoped;
import com.cytevan.job.view.fragment.JobInfoFormFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class JobInfoFormModule {

  @FragmentScoped
  @ContributesAndroidInjector
  abstract JobInfoFormFragment contributeJobInfoFormFragment();
}
