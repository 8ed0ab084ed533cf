/*
 * Binds PrivilegeCardCategoryDetailProtocol.Presenter to PrivilegeCardCategoryDetailPresenter
 * under activity scope, so one presenter instance serves every injection within an activity
 * component.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.PrivilegeCardCategoryDetailPresenter;
import com.cytevan.job.presenter.PrivilegeCardCategoryDetailProtocol;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PrivilegeCardCategoryDetailModule {

  @ActivityScoped
  @Binds
  abstract PrivilegeCardCategoryDetailProtocol.Presenter bindPrivilegeCardCategoryDetailPresenter(
      PrivilegeCardCategoryDetailPresenter presenter);
}
