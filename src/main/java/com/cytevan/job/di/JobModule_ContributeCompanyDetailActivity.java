/*
 * Registers an injector for CompanyDetailActivity. An @ActivityScoped subcomponent carries
 * CompanyDetailModule, and its builder is bound as that activity's entry in the map of injector
 * factories keyed by Activity class.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.CompanyDetailModule;
import com.cytevan.job.view.activity.CompanyDetailActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
        JobModule_ContributeCompanyDetailActivity.CompanyDetailActivitySubcomponent.class)
public abstract class JobModule_ContributeCompanyDetailActivity {
    private JobModule_ContributeCompanyDetailActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(CompanyDetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindCompanyDetailActivityFactory(
            CompanyDetailActivitySubcomponent.Builder builder);

    @ActivityScoped
    @Subcomponent(modules = {CompanyDetailModule.class})
    public interface CompanyDetailActivitySubcomponent extends AndroidInjector<CompanyDetailActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CompanyDetailActivity> {
        }
    }
}
