/*
 * Registers an injector for CompleteCompanyInfoActivity through an @ActivityScoped subcomponent
 * that installs CompleteCompanyInfoModule. The builder is bound into the factory map keyed by
 * activity class, so each injected instance of that activity gets a fresh subcomponent.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.CompleteCompanyInfoModule;
import com.cytevan.job.view.activity.CompleteCompanyInfoActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
        JobModule_ContributeComp.CompleteCompanyInfoActivitySubcomponent.class)
public abstract class JobModule_ContributeComp {
    private JobModule_ContributeComp() {
    }

    @Binds
    @IntoMap
    @ActivityKey(CompleteCompanyInfoActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindCompleteCompanyInfoActivityFactory(
            CompleteCompanyInfoActivitySubcomponent.Builder builder);

    @ActivityScoped
    @Subcomponent(modules = {CompleteCompanyInfoModule.class})
    public interface CompleteCompanyInfoActivitySubcomponent extends AndroidInjector<CompleteCompanyInfoActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CompleteCompanyInfoActivity> {
        }
    }
}
