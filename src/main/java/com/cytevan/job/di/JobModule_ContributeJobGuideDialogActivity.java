/*
 * Provides injection for JobGuideDialogActivity. It declares a bare activity-scoped subcomponent
 * and maps that subcomponent's builder under the activity's class in the injector-factory map.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.view.activity.JobGuideDialogActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeJobGuideDialogActivity.JobGuideDialogActivitySubcomponent.class
)
public abstract class JobModule_ContributeJobGuideDialogActivity {
  private JobModule_ContributeJobGuideDialogActivity() {}

  /**
   * The map key is the exact class. The dispatching injector matches on the runtime class, so a
   * subclass of JobGuideDialogActivity would need its own entry.
   */
  @Binds
  @IntoMap
  @ActivityKey(JobGuideDialogActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindJobGuideDialogActivityFactory(
      JobGuideDialogActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScoped
  public interface JobGuideDialogActivitySubcomponent extends AndroidInjector<JobGuideDialogActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<JobGuideDialogActivity> {}
  }
}
