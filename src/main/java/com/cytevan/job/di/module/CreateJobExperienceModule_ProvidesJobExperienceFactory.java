/*
 * Dagger factory for the nullable JobExperienceModel of CreateJobExperienceModule. It holds a
 * provider for the activity, resolves it on each get and passes the activity to the module method.
 */
package com.cytevan.job.di.module;

import android.support.annotation.Nullable;

import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.job.view.activity.CreateJobExperienceActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateJobExperienceModule_ProvidesJobExperienceFactory implements Factory<JobExperienceModel> {
  /**
   * The activity provider is read only when get runs, not when the factory is built.
   */
  private final Provider<CreateJobExperienceActivity> activityProvider;

  public CreateJobExperienceModule_ProvidesJobExperienceFactory(
      Provider<CreateJobExperienceActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  @Nullable
  public JobExperienceModel get() {
    return CreateJobExperienceModule.provideJobExperience(activityProvider.get());
  }

  public static Factory<JobExperienceModel> create(
      Provider<CreateJobExperienceActivity> activityProvider) {
    return new CreateJobExperienceModule_ProvidesJobExperienceFactory(activityProvider);
  }

  /**
   * Proxies {@link CreateJobExperienceModule#provideJobExperience(CreateJobExperienceActivity)}.
   */
  @Nullable
  public static JobExperienceModel proxyProvidesJobExperience(CreateJobExperienceActivity activity) {
    return CreateJobExperienceModule.provideJobExperience(activity);
  }
}
