/*
 * Dagger factory that resolves the EditJobExperienceActivity from its provider on each get and
 * returns that activity's target JobExperienceModel through EditJobExperienceModule.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.job.view.activity.EditJobExperienceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditJobExperienceModule_ProvidesJobExperienceFactory implements Factory<JobExperienceModel> {
  /**
   * Held as a Provider so the activity is looked up only when get runs, not when the factory is
   * built.
   */
  private final Provider<EditJobExperienceActivity> activityProvider;

  public EditJobExperienceModule_ProvidesJobExperienceFactory(
      Provider<EditJobExperienceActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public JobExperienceModel get() {
    // Throws with this message if getTargetJobExperience returns null, that is, if the activity
    // has no target experience at injection time.
    return Preconditions.checkNotNull(EditJobExperienceModule.provideJobExperience(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobExperienceModel> create(
      Provider<EditJobExperienceActivity> activityProvider) {
    // A new factory is allocated per call because each one wraps a specific activity provider.
    return new EditJobExperienceModule_ProvidesJobExperienceFactory(activityProvider);
  }

  /**
   * Proxies {@link EditJobExperienceModule#provideJobExperience(EditJobExperienceActivity)}.
   */
  public static JobExperienceModel proxyProvidesJobExperience(EditJobExperienceActivity activity) {
    return EditJobExperienceModule.provideJobExperience(activity);
  }
}
