/*
 * Sets up injection for JobActivityActivity through a nested subcomponent built from
 * JobActivityModule. That subcomponent's builder is then bound into the class-keyed factory map,
 * which the dispatching injector reads.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.JobActivityModule;
import com.cytevan.job.view.activity.JobActivityActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeJobActivityActivity.JobActivityActivitySubcomponent.class
)
public abstract class JobModule_ContributeJobActivityActivity {
  private JobModule_ContributeJobActivityActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(JobActivityActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindJobActivityActivityFactory(
      JobActivityActivitySubcomponent.Builder builder);

  /**
   * Bindings from JobActivityModule are visible only inside this subcomponent, so each
   * JobActivityActivity instance gets its own graph. Anything marked ActivityScoped there lives
   * exactly as long as that graph.
   */
  @Subcomponent(modules = JobActivityModule.class)
  @ActivityScoped
  public interface JobActivityActivitySubcomponent extends AndroidInjector<JobActivityActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobActivityActivity> {}
  }
}
