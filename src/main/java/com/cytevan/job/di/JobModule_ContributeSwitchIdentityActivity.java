/*
 * Makes SwitchIdentityActivity injectable. A module-free, activity-scoped subcomponent is
 * declared, and its builder is stored under the activity's class in the injector-factory map.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.view.activity.SwitchIdentityActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeSwitchIdentityActivity.SwitchIdentityActivitySubcomponent.class
)
public abstract class JobModule_ContributeSwitchIdentityActivity {
  private JobModule_ContributeSwitchIdentityActivity() {}

  /**
   * This entry is one of many the parent component merges into a single map, so each contributing
   * module must use a distinct activity key.
   */
  @Binds
  @IntoMap
  @ActivityKey(SwitchIdentityActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindSwitchIdentityActivityFactory(
      SwitchIdentityActivitySubcomponent.Builder builder);

  /**
   * Every dependency apart from the seeded SwitchIdentityActivity must come from the parent
   * component.
   */
  @Subcomponent
  @ActivityScoped
  public interface SwitchIdentityActivitySubcomponent extends AndroidInjector<SwitchIdentityActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SwitchIdentityActivity> {}
  }
}
