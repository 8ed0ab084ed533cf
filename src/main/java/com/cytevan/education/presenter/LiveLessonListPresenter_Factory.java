/*
 * Creates a new LiveLessonListPresenter on each get and resolves its OnlineCourseDataSource from
 * the provider at that time. In this graph that data source is the LiveLessonRepository bound in
 * DataSourceModule. Reuse within one activity comes from the activity-scoped presenter binding,
 * not from this factory.
 */
package com.cytevan.education.presenter;

import com.cytevan.education.domain.model.datasource.OnlineCourseDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveLessonListPresenter_Factory implements Factory<LiveLessonListPresenter> {
  private final Provider<OnlineCourseDataSource> dataSourceProvider;

  public LiveLessonListPresenter_Factory(Provider<OnlineCourseDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
    public LiveLessonListPresenter get() {
      return new LiveLessonListPresenter(dataSourceProvider.get());
    }

  public static Factory<LiveLessonListPresenter> create(Provider<OnlineCourseDataSource> dataSourceProvider) {
    return new LiveLessonListPresenter_Factory(dataSourceProvider);
  }
}
