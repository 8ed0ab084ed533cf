/*
 * Contributes a child-fragment-scoped injector for RecruiterServiceFragment. Its DataModule binds
 * RecruiterServiceProtocol.Presenter to RecruiterServicePresenter only within that subcomponent,
 * so each injected fragment gets its own presenter.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.presenter.RecruiterServicePresenter;
import com.cytevan.job.presenter.RecruiterServiceProtocol;
import com.cytevan.job.view.fragment.RecruiterServiceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class RecruiterServiceFragmentModule {
    /**
     * Public so the subcomponent declaration can install it.
     */
    @Module
    public abstract static class DataModule {
        @ChildFragmentScoped
        @Binds
        abstract RecruiterServiceProtocol.Presenter bindRecruiterServicePresenter(RecruiterServicePresenter presenter);
    }

    @ChildFragmentScoped
    @ContributesAndroidInjector(modules = {DataModule.class})
    abstract RecruiterServiceFragment contributeRecruiterServiceFragment();
}
