/*
 * Contributes a child-fragment-scoped injector for MyCompanyFragment. DataModule, installed only
 * in that subcomponent, maps MyCompanyProtocol.Presenter to MyCompanyPresenter, giving one
 * presenter per injected fragment.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.presenter.MyCompanyPresenter;
import com.cytevan.job.presenter.MyCompanyProtocol;
import com.cytevan.job.view.fragment.MyCompanyFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class MyCompanyFragmentModule {

    /**
     * Public so the subcomponent declared in the companion module can list it among its modules.
     */
    @Module
    public abstract static class DataModule {
        @ChildFragmentScoped
        @Binds
        abstract MyCompanyProtocol.Presenter bindMyCompanyPresenter(MyCompanyPresenter presenter);
    }

    @ChildFragmentScoped
    @ContributesAndroidInjector(modules = {DataModule.class})
    abstract MyCompanyFragment contributeMyCompanyFragment();
}
