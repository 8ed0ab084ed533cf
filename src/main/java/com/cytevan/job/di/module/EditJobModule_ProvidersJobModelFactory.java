/*
 * Dagger factory that produces JobModel for the edit-job component by fetching the EditJobActivity
 * from the held provider and asking it for its model.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.job.view.activity.EditJobActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditJobModule_ProvidersJobModelFactory implements Factory<JobModel> {
  private final Provider<EditJobActivity> activityProvider;

  public EditJobModule_ProvidersJobModelFactory(Provider<EditJobActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public JobModel get() {
    // Returns whatever getJobModel gives at call time; a null there makes this throw, since the
    // binding is not @Nullable.
    return Preconditions.checkNotNull(EditJobModule.provideJobModel(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobModel> create(Provider<EditJobActivity> activityProvider) {
    // Allocates a new factory each time because it carries a provider.
    return new EditJobModule_ProvidersJobModelFactory(activityProvider);
  }

  /**
   * Proxies {@link EditJobModule#provideJobModel(EditJobActivity)}.
   */
  public static JobModel proxyProvidersJobModel(EditJobActivity activity) {
    return EditJobModule.provideJobModel(activity);
  }
}
