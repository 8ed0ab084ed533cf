/*
 * Gives EditResumeActivity its own activity-scoped Dagger subcomponent with no extra modules. The
 * subcomponent's builder is placed in the map of injector factories keyed by activity class, so
 * dagger.android's dispatching injector can look it up from the activity's class.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.view.activity.EditResumeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeEditResumeActivity.EditResumeActivitySubcomponent.class
)
public abstract class JobModule_ContributeEditResumeActivity {
  private JobModule_ContributeEditResumeActivity() {}

  /**
   * The builder parameter becomes the map value under EditResumeActivity.class. A second
   * contribution with the same key into one component fails the Dagger build.
   */
  @Binds
  @IntoMap
  @ActivityKey(EditResumeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindEditResumeActivityFactory(
      EditResumeActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScoped
  public interface EditResumeActivitySubcomponent extends AndroidInjector<EditResumeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EditResumeActivity> {}
  }
}
