/*
 * Makes JobListForRecruiterActivity injectable. An activity-scoped subcomponent carrying
 * JobListForRecruiterModule is declared, and its builder is bound into the factory map keyed by
 * activity class.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.JobListForRecruiterModule;
import com.cytevan.job.view.activity.JobListForRecruiterActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeJobListForRecruiterActivity.JobListForRecruiterActivitySubcomponent.class
)
public abstract class JobModule_ContributeJobListForRecruiterActivity {
  private JobModule_ContributeJobListForRecruiterActivity() {}

  /**
   * The entry exists only once this module is listed in a parent component. Until then the
   * dispatching injector finds no factory for JobListForRecruiterActivity.class.
   */
  @Binds
  @IntoMap
  @ActivityKey(JobListForRecruiterActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindJobListForRecruiterActivityFactory(
      JobListForRecruiterActivitySubcomponent.Builder builder);

  /**
   * JobListForRecruiterModule's bindings are private to this subcomponent, so other activities
   * cannot inject them.
   */
  @Subcomponent(modules = JobListForRecruiterModule.class)
  @ActivityScoped
  public interface JobListForRecruiterActivitySubcomponent extends AndroidInjector<JobListForRecruiterActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobListForRecruiterActivity> {}
  }
}
