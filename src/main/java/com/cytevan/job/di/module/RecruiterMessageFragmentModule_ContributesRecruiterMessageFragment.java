/*
 * Places RecruiterMessageFragment's subcomponent builder into the class-keyed fragment injector
 * map. The subcomponent has no modules. The fragment can use only bindings visible from the parent
 * component, plus its own instance seeded by the builder.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.view.fragment.RecruiterMessageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RecruiterMessageFragmentModule_ContributesRecruiterMessageFragment.RecruiterMessageFragmentSubcomponent.class)
public abstract class RecruiterMessageFragmentModule_ContributesRecruiterMessageFragment {
  private RecruiterMessageFragmentModule_ContributesRecruiterMessageFragment() {}

  /**
   * Found by the RecruiterMessageFragment class when that fragment requests injection.
   */
  @Binds
  @IntoMap
  @ClassKey(RecruiterMessageFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindRecruiterMessageFragmentInjectorFactory(
      RecruiterMessageFragmentSubcomponent.Builder builder);

  /**
   * With no modules listed, child-fragment-scoped objects here can only be constructor-injected
   * classes that carry this scope.
   */
  @ChildFragmentScoped
  @Subcomponent
  public interface RecruiterMessageFragmentSubcomponent extends AndroidInjector<RecruiterMessageFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RecruiterMessageFragment> {}
  }
}
