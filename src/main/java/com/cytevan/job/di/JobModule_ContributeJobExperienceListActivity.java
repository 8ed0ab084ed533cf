/*
 * Gives JobExperienceListActivity an activity-scoped injector subcomponent that lists no modules.
 * It sees only the parent's bindings plus the seeded activity, and its builder is mapped under the
 * activity's class.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.view.activity.JobExperienceListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeJobExperienceListActivity.JobExperienceListActivitySubcomponent.class
)
public abstract class JobModule_ContributeJobExperienceListActivity {
  /**
   * The private constructor keeps the holder from being instantiated. Dagger reads only its
   * annotations and abstract methods.
   */
  private JobModule_ContributeJobExperienceListActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(JobExperienceListActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindJobExperienceListActivityFactory(
      JobExperienceListActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScoped
  public interface JobExperienceListActivitySubcomponent extends AndroidInjector<JobExperienceListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobExperienceListActivity> {}
  }
}
