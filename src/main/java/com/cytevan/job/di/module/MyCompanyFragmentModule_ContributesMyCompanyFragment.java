/*
 * Places MyCompanyFragment's subcomponent builder into the class-keyed fragment injector map. The
 * subcomponent installs DataModule, so each injected MyCompanyFragment gets its own
 * child-fragment-scoped MyCompanyPresenter.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.view.fragment.MyCompanyFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MyCompanyFragmentModule_ContributesMyCompanyFragment.MyCompanyFragmentSubcomponent.class)
public abstract class MyCompanyFragmentModule_ContributesMyCompanyFragment {
  private MyCompanyFragmentModule_ContributesMyCompanyFragment() {}

  /**
   * The dispatching injector uses this entry, found by the MyCompanyFragment class, to build the
   * subcomponent on injection.
   */
  @Binds
  @IntoMap
  @ClassKey(MyCompanyFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindMyCompanyFragmentInjectorFactory(
      MyCompanyFragmentSubcomponent.Builder builder);

  /**
   * The scope here must match the scope on the DataModule binding. Otherwise Dagger rejects the
   * scoped binding in this subcomponent.
   */
  @ChildFragmentScoped
  @Subcomponent(modules = {MyCompanyFragmentModule.DataModule.class})
  public interface MyCompanyFragmentSubcomponent extends AndroidInjector<MyCompanyFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyCompanyFragment> {}
  }
}
