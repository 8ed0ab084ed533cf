/*
 * Registers an injector for CreateJobExperienceActivity. The subcomponent's builder is bound into
 * the activity-keyed factory map, and it installs CreateJobExperienceModule together with
 * JobExperienceInfoFragmentModule.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.CreateJobExperienceModule;
import com.cytevan.job.di.module.JobExperienceInfoFragmentModule;
import com.cytevan.job.view.activity.CreateJobExperienceActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
        JobModule_ContributeCreateJobExperienceActivity.CreateJobExperienceActivitySubcomponent.class)
public abstract class JobModule_ContributeCreateJobExperienceActivity {
    private JobModule_ContributeCreateJobExperienceActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(CreateJobExperienceActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindCreateJobExperienceActivityFactory(
            CreateJobExperienceActivitySubcomponent.Builder builder);

    @ActivityScoped
    @Subcomponent(modules = {CreateJobExperienceModule.class,JobExperienceInfoFragmentModule.class})
    public interface CreateJobExperienceActivitySubcomponent extends AndroidInjector<CreateJobExperienceActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CreateJobExperienceActivity> {
        }
    }
}
