/*
 * Supplies the injector for OwnPrivilegeCardListActivity. A subcomponent using
 * OwnPrivilegeCardListModule injects the activity, and its builder is mapped under the activity's
 * class.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.OwnPrivilegeCardListModule;
import com.cytevan.job.view.activity.OwnPrivilegeCardListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeOwnPrivilegeCardListActivity.OwnPrivilegeCardListActivitySubcomponent.class
)
public abstract class JobModule_ContributeOwnPrivilegeCardListActivity {
  private JobModule_ContributeOwnPrivilegeCardListActivity() {}

  /**
   * Binding the Builder type, not a concrete object, lets Dagger create a new builder for each
   * lookup. Each OwnPrivilegeCardListActivity instance therefore gets a separate subcomponent and
   * separate ActivityScoped objects.
   */
  @Binds
  @IntoMap
  @ActivityKey(OwnPrivilegeCardListActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindOwnPrivilegeCardListActivityFactory(
      OwnPrivilegeCardListActivitySubcomponent.Builder builder);

  /**
   * Because the builder seeds the activity, OwnPrivilegeCardListModule may take
   * OwnPrivilegeCardListActivity as a dependency.
   */
  @Subcomponent(modules = OwnPrivilegeCardListModule.class)
  @ActivityScoped
  public interface OwnPrivilegeCardListActivitySubcomponent extends AndroidInjector<OwnPrivilegeCardListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OwnPrivilegeCardListActivity> {}
  }
}
