/*
 * Registers an activity-scoped subcomponent for JobGuideActivity. Its builder is bound into the
 * class-keyed factory map so the activity can be injected on request.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.view.activity.JobGuideActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeJobGuideActivity.JobGuideActivitySubcomponent.class
)
public abstract class JobModule_ContributeJobGuideActivity {
  private JobModule_ContributeJobGuideActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(JobGuideActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindJobGuideActivityFactory(
      JobGuideActivitySubcomponent.Builder builder);

  /**
   * No module is listed here, so apart from the seeded JobGuideActivity itself, every dependency
   * the activity asks for must already be bound in the parent component.
   */
  @Subcomponent
  @ActivityScoped
  public interface JobGuideActivitySubcomponent extends AndroidInjector<JobGuideActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobGuideActivity> {}
  }
}
