/*
 * Provides injection for RefreshResumeActivity. A subcomponent carrying RefreshResumeModule is
 * declared, and its builder is mapped under the activity's class for lookup by the dispatching
 * injector.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.RefreshResumeModule;
import com.cytevan.job.view.activity.RefreshResumeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeRefreshResumeActivity.RefreshResumeActivitySubcomponent.class
)
public abstract class JobModule_ContributeRefreshResumeActivity {
  private JobModule_ContributeRefreshResumeActivity() {}

  /**
   * The map value is the subcomponent builder itself. Injecting an activity calls create on it
   * with the instance, which seeds and builds the graph and then injects members.
   */
  @Binds
  @IntoMap
  @ActivityKey(RefreshResumeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindRefreshResumeActivityFactory(
      RefreshResumeActivitySubcomponent.Builder builder);

  /**
   * RefreshResumeModule contributes only to this subcomponent, so its bindings do not leak to
   * sibling activities.
   */
  @Subcomponent(modules = RefreshResumeModule.class)
  @ActivityScoped
  public interface RefreshResumeActivitySubcomponent extends AndroidInjector<RefreshResumeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RefreshResumeActivity> {}
  }
}
