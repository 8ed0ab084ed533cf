/*
 * Lists the education activities that get their own activity-scoped injector.
 * LiveLessonListActivity's injector also installs LiveLessonListModule, so its presenter binding
 * lives only as long as that activity.
 */
package com.cytevan.education.di;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.education.di.module.LiveLessonListModule;
import com.cytevan.education.view.activity.LiveLessonListActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityModule {

    @ActivityScoped
    @ContributesAndroidInjector(modules = LiveLessonListModule.class)
    abstract LiveLessonListActivity bindLiveLessonListActivity();

}
