/*
 * Wires JobCityActivity into activity injection. The nested subcomponent, fed by JobCityModule,
 * injects the activity, and its builder is stored in the factory map under JobCityActivity.class.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.JobCityModule;
import com.cytevan.job.view.activity.JobCityActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeJobCityActivity.JobCityActivitySubcomponent.class
)
public abstract class JobModule_ContributeJobCityActivity {
  private JobModule_ContributeJobCityActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(JobCityActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindJobCityActivityFactory(
      JobCityActivitySubcomponent.Builder builder);

  @Subcomponent(modules = JobCityModule.class)
  @ActivityScoped
  public interface JobCityActivitySubcomponent extends AndroidInjector<JobCityActivity> {
    /**
     * Extending AndroidInjector.Builder seeds the activity passed to create into the graph before
     * build. Bindings in JobCityModule can therefore depend on the JobCityActivity instance
     * itself.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobCityActivity> {}
  }
}
