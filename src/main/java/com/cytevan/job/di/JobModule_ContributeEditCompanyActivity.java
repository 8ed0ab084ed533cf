/*
 * Registers an injector for EditCompanyActivity by entering a module-less @ActivityScoped
 * subcomponent's builder into the factory map keyed by activity class. Injected members come from
 * parent bindings.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.view.activity.EditCompanyActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
        JobModule_ContributeEditCompanyActivity.EditCompanyActivitySubcomponent.class)
public abstract class JobModule_ContributeEditCompanyActivity {
    private JobModule_ContributeEditCompanyActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(EditCompanyActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindEditCompanyActivityFactory(
            EditCompanyActivitySubcomponent.Builder builder);

    /**
     * The Builder's seedInstance binds the activity object itself inside this subcomponent.
     */
    @ActivityScoped
    @Subcomponent
    public interface EditCompanyActivitySubcomponent extends AndroidInjector<EditCompanyActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditCompanyActivity> {
        }
    }
}
