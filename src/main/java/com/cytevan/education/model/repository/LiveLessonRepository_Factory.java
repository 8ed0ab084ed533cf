/*
 * Builds a new LiveLessonRepository on each get, passing the Context read from the provider at
 * that moment; create only wraps the provider. The shared repository instance comes from the
 * singleton scope on the binding that uses this factory, not from the factory itself.
 */
package com.cytevan.education.model.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveLessonRepository_Factory implements Factory<LiveLessonRepository> {
  private final Provider<Context> contextProvider;

  public LiveLessonRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
    public LiveLessonRepository get() {
      return new LiveLessonRepository(contextProvider.get());
    }

  public static Factory<LiveLessonRepository> create(Provider<Context> contextProvider) {
    return new LiveLessonRepository_Factory(contextProvider);
  }
}
