/*
 * Builds the injector for JobIndexActivity from three modules in one activity-scoped subcomponent.
 * The subcomponent's builder is placed in the activity-keyed factory map for the dispatching
 * injector.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.JobCenterFragmentModule;
import com.cytevan.job.di.module.JobIndexActivityModule;
import com.cytevan.job.di.module.ResumeCenterFragmentModule;
import com.cytevan.job.view.activity.JobIndexActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeJobIndexActivity.JobIndexActivitySubcomponent.class
)
public abstract class JobModule_ContributeJobIndexActivity {
  private JobModule_ContributeJobIndexActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(JobIndexActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindJobIndexActivityFactory(
      JobIndexActivitySubcomponent.Builder builder);

  /**
   * All three modules feed a single graph. A type bound in more than one of them, or also bound in
   * the parent, fails the Dagger build, while ActivityScoped bindings are shared by everything
   * this one activity instance injects.
   */
  @Subcomponent(modules = {
    JobIndexActivityModule.class,
    JobCenterFragmentModule.class,
    ResumeCenterFragmentModule.class
  })
  @ActivityScoped
  public interface JobIndexActivitySubcomponent extends AndroidInjector<JobIndexActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobIndexActivity> {}
  }
}
