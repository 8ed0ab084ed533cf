/*
 * Contributes a child-fragment-scoped injector for JobListFragment and installs a presenter module
 * only inside that injector's subcomponent. JobListProtocol.Presenter therefore resolves to
 * JobListStickyPresenter only for fragments injected through this path. JobCenterFragment's
 * subcomponent installs this module.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.presenter.JobListProtocol;
import com.cytevan.job.presenter.JobListStickyPresenter;
import com.cytevan.job.view.fragment.JobListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class JobListStickyFragmentModule {
    @ChildFragmentScoped
    @ContributesAndroidInjector(modules = {JobListStickyPresenterModule.class})
    abstract JobListFragment contributeJobListFragment();

    /**
     * Kept nested and installed only on the child subcomponent, so the sticky presenter binding
     * does not reach sibling fragments.
     */
    @Module
    abstract static class JobListStickyPresenterModule {
        @ChildFragmentScoped
        @Binds
        abstract JobListProtocol.Presenter bindJobListPresenter(JobListStickyPresenter presenter);
    }
}
