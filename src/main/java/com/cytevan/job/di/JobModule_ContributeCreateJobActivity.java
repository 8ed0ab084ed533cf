/*
 * Registers an injector for CreateJobActivity. The subcomponent is keyed into the factory map by
 * the activity class and installs both CreateJobModule and JobInfoFormModule, under the activity
 * scope.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.CreateJobModule;
import com.cytevan.job.di.module.JobInfoFormModule;
import com.cytevan.job.view.activity.CreateJobActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
        JobModule_ContributeCreateJobActivity.CreateJobActivitySubcomponent.class)
public abstract class JobModule_ContributeCreateJobActivity {
    private JobModule_ContributeCreateJobActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(CreateJobActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindCreateJobActivityFactory(
            CreateJobActivitySubcomponent.Builder builder);

    /**
     * Both modules share this one subcomponent, so each can depend on bindings of the other. A
     * type bound in both would not compile.
     */
    @ActivityScoped
    @Subcomponent(modules = {CreateJobModule.class,JobInfoFormModule.class})
    public interface CreateJobActivitySubcomponent extends AndroidInjector<CreateJobActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CreateJobActivity> {
        }
    }
}
