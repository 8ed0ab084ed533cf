/*
 * Spells out by hand an Android injector contribution for LiveLessonListActivity. It declares a
 * subcomponent scoped to the activity that installs LiveLessonListModule, and puts that
 * subcomponent's builder into the injector-factory map under the activity class. An injector that
 * dispatches by activity class finds this entry, builds the subcomponent for the instance and
 * injects it.
 */
package com.cytevan.education.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.education.di.module.LiveLessonListModule;
import com.cytevan.education.view.activity.LiveLessonListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * 课程列表
 */
@Module(
        subcomponents =
                ActivityModule_ContributeLiveLessonListActivity.LiveLessonListActivitySubcomponent.class)
public abstract class ActivityModule_ContributeLiveLessonListActivity {
  private ActivityModule_ContributeLiveLessonListActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(LiveLessonListActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindLiveLessonListActivityFactory(LiveLessonListActivitySubcomponent.Builder builder);

  @Subcomponent(modules = { LiveLessonListModule.class})
  @ActivityScoped
  public interface LiveLessonListActivitySubcomponent extends AndroidInjector<LiveLessonListActivity> {
    // Inherits seedInstance and build from AndroidInjector.Builder, so the activity instance being
    // injected is itself available inside the subcomponent.
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LiveLessonListActivity> {}
  }
}
