/*
 * Registers PostJobManagerActivity for injection. A module-free activity-scoped subcomponent is
 * declared, and its builder is bound under the activity's class.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.view.activity.PostJobManagerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributePostJobManagerActivity.PostJobManagerActivitySubcomponent.class
)
public abstract class JobModule_ContributePostJobManagerActivity {
  private JobModule_ContributePostJobManagerActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(PostJobManagerActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindPostJobManagerActivityFactory(
      PostJobManagerActivitySubcomponent.Builder builder);

  /**
   * With no modules, this graph holds only the seeded activity plus whatever the parent exposes. A
   * missing parent binding surfaces as a Dagger build error.
   */
  @Subcomponent
  @ActivityScoped
  public interface PostJobManagerActivitySubcomponent extends AndroidInjector<PostJobManagerActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PostJobManagerActivity> {}
  }
}
