/*
 * Binds OwnPrivilegeCardListProtocol.Presenter to OwnPrivilegeCardListPresenter under activity
 * scope, sharing one presenter across each activity component.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.OwnPrivilegeCardListPresenter;
import com.cytevan.job.presenter.OwnPrivilegeCardListProtocol;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class OwnPrivilegeCardListModule {

  @ActivityScoped
  @Binds
  abstract OwnPrivilegeCardListProtocol.Presenter bindOwnPrivilegeCardListPresenter(
      OwnPrivilegeCardListPresenter presenter);
}
