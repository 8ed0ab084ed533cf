/*
 * Registers CollectCompanyListActivity for injection. The nested subcomponent, built from
 * CollectCompanyListActivityModule, is activity-scoped, and its builder is mapped under
 * CollectCompanyListActivity.class.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.CollectCompanyListActivityModule;
import com.cytevan.job.view.activity.CollectCompanyListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = JobModule_ContributeSCollectCompanyListActivity.CollectCompanyListActivitySubcomponent.class
)
public abstract class JobModule_ContributeSCollectCompanyListActivity {
  private JobModule_ContributeSCollectCompanyListActivity() {}

  /**
   * The map key is CollectCompanyListActivity.class, which is the type that decides lookup, while
   * the module's own class name plays no part.
   */
  @Binds
  @IntoMap
  @ActivityKey(CollectCompanyListActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindCollectCompanyListActivityFactory(
      CollectCompanyListActivitySubcomponent.Builder builder);

  /**
   * Bindings from CollectCompanyListActivityModule stay inside this subcomponent and last as long
   * as one activity's graph.
   */
  @Subcomponent(modules = CollectCompanyListActivityModule.class)
  @ActivityScoped
  public interface CollectCompanyListActivitySubcomponent extends AndroidInjector<CollectCompanyListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CollectCompanyListActivity> {}
  }
}
