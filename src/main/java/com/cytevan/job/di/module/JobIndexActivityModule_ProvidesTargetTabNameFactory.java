/*
 * A provider that obtains the target tab name by fetching the activity and delegating to
 * JobIndexActivityModule.
 */
package com.cytevan.job.di.module;

import com.cytevan.job.view.activity.JobIndexActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobIndexActivityModule_ProvidesTargetTabNameFactory implements Factory<String> {
  private final Provider<JobIndexActivity> activityProvider;

  public JobIndexActivityModule_ProvidesTargetTabNameFactory(Provider<JobIndexActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  /**
   * Fetches the activity on each call and throws NullPointerException with the given message if
   * getTargetTabName returns null. Callers therefore rely on the activity always having a tab name
   * before injection.
   */
  @Override
  public String get() {
    return Preconditions.checkNotNull(
        JobIndexActivityModule.provideTargetTabName(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(Provider<JobIndexActivity> activityProvider) {
    return new JobIndexActivityModule_ProvidesTargetTabNameFactory(activityProvider);
  }

  /**
   * Calls the module method directly and does not perform the null check that get performs.
   */
  public static String proxyProvidesTargetTabName(JobIndexActivity instance) {
    return JobIndexActivityModule.provideTargetTabName(instance);
  }
}
