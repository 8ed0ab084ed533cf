/*
 * Binds ResumeDetailProtocol.Presenter to ResumeDetailPresenter, so a request for the interface
 * gets one ResumeDetailPresenter per activity-scoped component.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.presenter.ResumeDetailPresenter;
import com.cytevan.job.presenter.ResumeDetailProtocol;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ResumeDetailModule {

	@ActivityScoped
	@Binds abstract ResumeDetailProtocol.Presenter bindResumeDetailPresenter(ResumeDetailPresenter presenter);
}
