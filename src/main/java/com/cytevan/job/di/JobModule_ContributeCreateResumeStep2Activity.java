/*
 * Registers an injector for CreateResumeStep2Activity. A module-less @ActivityScoped subcomponent
 * is entered into the activity-keyed factory map, so the activity's members are injected from
 * parent bindings.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.view.activity.CreateResumeStep2Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
        JobModule_ContributeCreateResumeStep2Activity.CreateResumeStep2ActivitySubcomponent.class)
public abstract class JobModule_ContributeCreateResumeStep2Activity {
    private JobModule_ContributeCreateResumeStep2Activity() {
    }

    /**
     * The map entry is what AndroidInjection finds for this activity class; without it, injecting
     * CreateResumeStep2Activity fails at run time because no factory is registered.
     */
    @Binds
    @IntoMap
    @ActivityKey(CreateResumeStep2Activity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindCreateResumeStep2ActivityFactory(
            CreateResumeStep2ActivitySubcomponent.Builder builder);

    @ActivityScoped
    @Subcomponent
    public interface CreateResumeStep2ActivitySubcomponent extends AndroidInjector<CreateResumeStep2Activity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CreateResumeStep2Activity> {
        }
    }
}
