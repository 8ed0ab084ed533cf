/*
 * Registers an injector for CreateResumeStep1Activity by binding its subcomponent builder into the
 * map of injector factories keyed by activity class. The subcomponent installs no modules of its
 * own.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.view.activity.CreateResumeStep1Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
        JobModule_ContributeCreateResumeStep1Activity.CreateResumeStep1ActivitySubcomponent.class)
public abstract class JobModule_ContributeCreateResumeStep1Activity {
    private JobModule_ContributeCreateResumeStep1Activity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(CreateResumeStep1Activity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindCreateResumeStep1ActivityFactory(
            CreateResumeStep1ActivitySubcomponent.Builder builder);

    @ActivityScoped
    @Subcomponent
    public interface CreateResumeStep1ActivitySubcomponent extends AndroidInjector<CreateResumeStep1Activity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CreateResumeStep1Activity> {
        }
    }
}
