/*
 * Fills the dependency fields of a PostJobManagerActivity through Dagger's MembersInjector
 * contract. Three Providers are stored when the object is built and are queried only when
 * injectMembers runs. The two fragment dispatchers go through the shared AbsActivity helpers, and
 * the CompanyDataSource is written straight into the activity's dataSource field.
 */
package com.cytevan.job.view.activity;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PostJobManagerActivity_MembersInjector implements MembersInjector<PostJobManagerActivity> {
  /**
   * Supplies the dispatcher for support-library fragments, which the AbsActivity helper stores on
   * the activity.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Does the same for platform android.app fragments, which need a dispatcher of their own.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<CompanyDataSource> repositoryProvider;

  public PostJobManagerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CompanyDataSource> repositoryProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static factory taking the same arguments as the constructor and returning the MembersInjector
   * interface type.
   */
  public static MembersInjector<PostJobManagerActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CompanyDataSource> repositoryProvider) {
    return new PostJobManagerActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(PostJobManagerActivity instance) {
    // Base-class fields are filled before this activity's own field, and each Provider's get()
    // runs once per injectMembers call.
    AbsActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    AbsActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      PostJobManagerActivity instance, CompanyDataSource repository) {
    // This is a direct field write, so dataSource must stay visible within this package or this
    // line stops compiling.
    instance.dataSource = repository;
  }
}
