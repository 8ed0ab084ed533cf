/*
 * Declares how JobDetailActivity is injected. A subcomponent that includes JobDetailModule does
 * the work, and its builder is published in the activity-keyed factory map so the dispatching
 * injector can reach it.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.JobDetailModule;
import com.cytevan.job.view.activity.JobDetailActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeJobDetailActivity.JobDetailActivitySubcomponent.class
)
public abstract class JobModule_ContributeJobDetailActivity {
  private JobModule_ContributeJobDetailActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(JobDetailActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindJobDetailActivityFactory(
      JobDetailActivitySubcomponent.Builder builder);

  @Subcomponent(modules = JobDetailModule.class)
  @ActivityScoped
  public interface JobDetailActivitySubcomponent extends AndroidInjector<JobDetailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobDetailActivity> {}
  }
}
