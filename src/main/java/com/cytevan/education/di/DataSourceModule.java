/*
 * Sends every OnlineCourseDataSource dependency in the graph to LiveLessonRepository, so consumers
 * such as the list presenter depend only on the interface and not on the repository class.
 */
package com.cytevan.education.di;

import com.cytevan.education.domain.model.datasource.OnlineCourseDataSource;
import com.cytevan.education.model.repository.LiveLessonRepository;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class DataSourceModule {

    /**
     * One LiveLessonRepository serves every OnlineCourseDataSource request across the app.
     */
    @Binds
    @Singleton
    abstract OnlineCourseDataSource bindLiveLessonDataSource(LiveLessonRepository repository);
}
