/*
 * Within an activity scope, a request for the list protocol's Presenter gets
 * LiveLessonListPresenter, with one instance per activity subcomponent.
 */
package com.cytevan.education.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.education.presenter.LiveLessonListPresenter;
import com.cytevan.education.presenter.LiveLessonListProtocol;

import dagger.Binds;
import dagger.Module;

/**
 * 直播课程列表
 */
@Module
public abstract class LiveLessonListModule {
    @ActivityScoped
    @Binds
    abstract LiveLessonListProtocol.Presenter bindPresenter(LiveLessonListPresenter presenter);
}
