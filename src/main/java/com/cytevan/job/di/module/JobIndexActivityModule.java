/*
 * Supplies two activity-scoped bindings for the job index screen: the target tab name read from
 * JobIndexActivity, and the index presenter.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.JobIndexPresenter;
import com.cytevan.job.presenter.JobIndexProtocol;
import com.cytevan.job.view.activity.JobIndexActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module(includes = {})
public abstract class JobIndexActivityModule {

  // The String binding has no qualifier, so any unqualified String injected within this activity
  // component receives this tab name. It is read once per component because of the scope.
  @ActivityScoped
  @Provides
  static String provideTargetTabName(JobIndexActivity activity) {
    return activity.getTargetTabName();
  }

  @ActivityScoped
  @Binds
  abstract JobIndexProtocol.Presenter bindJobIndexPresenter(JobIndexPresenter presenter);
}
