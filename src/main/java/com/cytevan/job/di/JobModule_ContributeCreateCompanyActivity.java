/*
 * Registers an injector for CreateCompanyActivity. Its builder goes into the activity-keyed
 * factory map, and it builds an @ActivityScoped subcomponent that installs CreateCompanyModule.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.CreateCompanyModule;
import com.cytevan.job.view.activity.CreateCompanyActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
        JobModule_ContributeCreateCompanyActivity.CreateCompanyActivitySubcomponent.class)
public abstract class JobModule_ContributeCreateCompanyActivity {
    private JobModule_ContributeCreateCompanyActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(CreateCompanyActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindCreateCompanyActivityFactory(
            CreateCompanyActivitySubcomponent.Builder builder);

    /**
     * The Builder's seedInstance binds the activity object inside the subcomponent, so provisions
     * in CreateCompanyModule can take CreateCompanyActivity as a parameter.
     */
    @ActivityScoped
    @Subcomponent(modules = {CreateCompanyModule.class})
    public interface CreateCompanyActivitySubcomponent extends AndroidInjector<CreateCompanyActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CreateCompanyActivity> {
        }
    }
}
