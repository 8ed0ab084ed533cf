/*
 * Builds a UserRepository from a Context supplied by its Provider at get time, creating a new
 * repository on each call.
 */
package com.cytevan.job.model.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<Context> contextProvider;

  public UserRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserRepository get() {
    return new UserRepository(contextProvider.get());
  }

  /**
   * Static entry point that just wraps the given Provider in a new factory.
   */
  public static Factory<UserRepository> create(Provider<Context> contextProvider) {
    return new UserRepository_Factory(contextProvider);
  }
}
