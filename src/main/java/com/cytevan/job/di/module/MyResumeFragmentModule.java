/*
 * Contributes a child-fragment-scoped injector for MyResumeFragment. DataModule binds
 * MyResumeProtocol.Presenter to MyResumePresenter inside it. JobCenterFragment's subcomponent
 * installs this module.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.presenter.MyResumePresenter;
import com.cytevan.job.presenter.MyResumeProtocol;
import com.cytevan.job.view.fragment.MyResumeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class MyResumeFragmentModule {

  /**
   * Public so the matching subcomponent can name it in its modules list.
   */
  @Module
  public abstract static class DataModule {
    @ChildFragmentScoped
    @Binds
    abstract MyResumeProtocol.Presenter bindMyResumePresenter(MyResumePresenter presenter);
  }

  @ChildFragmentScoped
  @ContributesAndroidInjector(modules = {DataModule.class})
  abstract MyResumeFragment contributeMyResumeFragment();
}
