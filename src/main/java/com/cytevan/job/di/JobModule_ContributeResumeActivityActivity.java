/*
 * Lets ResumeActivityActivity be injected. An activity-scoped subcomponent using
 * ResumeActivityModule is declared, and its builder is bound into the factory map keyed by
 * activity class.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.ResumeActivityModule;
import com.cytevan.job.view.activity.ResumeActivityActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeResumeActivityActivity.ResumeActivityActivitySubcomponent.class
)
public abstract class JobModule_ContributeResumeActivityActivity {
  private JobModule_ContributeResumeActivityActivity() {}

  /**
   * Only the declaration matters, since Dagger turns this abstract method into a map entry from
   * ResumeActivityActivity.class to the builder.
   */
  @Binds
  @IntoMap
  @ActivityKey(ResumeActivityActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindResumeActivityActivityFactory(
      ResumeActivityActivitySubcomponent.Builder builder);

  /**
   * One subcomponent exists per injected activity instance, so ActivityScoped objects from
   * ResumeActivityModule are not shared between two open ResumeActivityActivity screens.
   */
  @Subcomponent(modules = ResumeActivityModule.class)
  @ActivityScoped
  public interface ResumeActivityActivitySubcomponent extends AndroidInjector<ResumeActivityActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ResumeActivityActivity> {}
  }
}
