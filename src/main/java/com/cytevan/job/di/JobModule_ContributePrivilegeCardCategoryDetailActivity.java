/*
 * Wires PrivilegeCardCategoryDetailActivity into injection. A subcomponent including
 * PrivilegeCardCategoryDetailModule is declared, and its builder is added to the activity-keyed
 * injector-factory map.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.PrivilegeCardCategoryDetailModule;
import com.cytevan.job.view.activity.PrivilegeCardCategoryDetailActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributePrivilegeCardCategoryDetailActivity.PrivilegeCardCategoryDetailActivitySubcomponent.class
)
public abstract class JobModule_ContributePrivilegeCardCategoryDetailActivity {
  private JobModule_ContributePrivilegeCardCategoryDetailActivity() {}

  /**
   * The wildcard value type lets builders for many activity classes share one map. The ActivityKey
   * annotation chooses which slot this builder fills.
   */
  @Binds
  @IntoMap
  @ActivityKey(PrivilegeCardCategoryDetailActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindPrivilegeCardCategoryDetailActivityFactory(
      PrivilegeCardCategoryDetailActivitySubcomponent.Builder builder);

  /**
   * ActivityScoped bindings from PrivilegeCardCategoryDetailModule are created once per
   * subcomponent, so each activity instance gets one shared instance and a later activity gets a
   * new one.
   */
  @Subcomponent(modules = PrivilegeCardCategoryDetailModule.class)
  @ActivityScoped
  public interface PrivilegeCardCategoryDetailActivitySubcomponent extends AndroidInjector<PrivilegeCardCategoryDetailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PrivilegeCardCategoryDetailActivity> {}
  }
}
