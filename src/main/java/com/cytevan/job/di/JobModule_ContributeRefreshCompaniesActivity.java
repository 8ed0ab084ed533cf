/*
 * Makes RefreshCompaniesActivity injectable. An activity-scoped subcomponent built from
 * RefreshCompaniesModule is declared, and its builder is exposed through the class-keyed factory
 * map.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.RefreshCompaniesModule;
import com.cytevan.job.view.activity.RefreshCompaniesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeRefreshCompaniesActivity.RefreshCompaniesActivitySubcomponent.class
)
public abstract class JobModule_ContributeRefreshCompaniesActivity {
  private JobModule_ContributeRefreshCompaniesActivity() {}

  /**
   * Reusing RefreshCompaniesActivity.class as a key in another contributing module of the same
   * component would fail the build with a duplicate map key.
   */
  @Binds
  @IntoMap
  @ActivityKey(RefreshCompaniesActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindRefreshCompaniesActivityFactory(
      RefreshCompaniesActivitySubcomponent.Builder builder);

  /**
   * Bindings in RefreshCompaniesModule can use the seeded RefreshCompaniesActivity and anything
   * the parent component provides.
   */
  @Subcomponent(modules = RefreshCompaniesModule.class)
  @ActivityScoped
  public interface RefreshCompaniesActivitySubcomponent extends AndroidInjector<RefreshCompaniesActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RefreshCompaniesActivity> {}
  }
}
