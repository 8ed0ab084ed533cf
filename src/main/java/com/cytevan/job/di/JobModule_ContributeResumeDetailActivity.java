/*
 * Declares the injector for ResumeDetailActivity. A subcomponent including ResumeDetailModule is
 * created per activity, and its builder is published in the activity-keyed factory map.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.ResumeDetailModule;
import com.cytevan.job.view.activity.ResumeDetailActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeResumeDetailActivity.ResumeDetailActivitySubcomponent.class
)
public abstract class JobModule_ContributeResumeDetailActivity {
  private JobModule_ContributeResumeDetailActivity() {}

  /**
   * The key must match the runtime class of the activity being injected. Otherwise the dispatching
   * injector finds no factory for it.
   */
  @Binds
  @IntoMap
  @ActivityKey(ResumeDetailActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindResumeDetailActivityFactory(
      ResumeDetailActivitySubcomponent.Builder builder);

  /**
   * ResumeDetailModule bindings may depend on the ResumeDetailActivity instance, because the
   * builder seeds it before building.
   */
  @Subcomponent(modules = ResumeDetailModule.class)
  @ActivityScoped
  public interface ResumeDetailActivitySubcomponent extends AndroidInjector<ResumeDetailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ResumeDetailActivity> {}
  }
}
