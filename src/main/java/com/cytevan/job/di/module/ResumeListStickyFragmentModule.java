/*
 * Contributes a child-fragment-scoped injector for ResumeListFragment, nested under
 * ResumeCenterFragment's subcomponent, whose nested module binds the list presenter interface.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.presenter.ResumeListPresenter;
import com.cytevan.job.presenter.ResumeListProtocol;
import com.cytevan.job.view.fragment.ResumeListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ResumeListStickyFragmentModule {

    @ChildFragmentScoped
    @ContributesAndroidInjector(modules = {
            ResumeListPresenterModule.class
    })
    abstract ResumeListFragment contributeResumeListFragment();

    @Module
    abstract static class ResumeListPresenterModule {

        /**
         * One ResumeListPresenter is created per ResumeListFragment subcomponent and served
         * wherever the interface is requested.
         */
        @ChildFragmentScoped
        @Binds
        abstract ResumeListProtocol.Presenter bindResumeListPresenter(ResumeListPresenter presenter);
    }

}
