package com.cytevan.education.di;

import com.cytevan.education.model.datasource.LiveLessonDataSource;
import com.cytevan.education.model.repository.LiveLessonRepository;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class DataSourceModule {

    /**
     * One LiveLessonRepository serves every LiveLessonDataSource request across the app.
     */
    @Binds
    @Singleton
    abstract LiveLessonDataSource bindLiveLessonDataSource(LiveLessonRepository repository);
}
