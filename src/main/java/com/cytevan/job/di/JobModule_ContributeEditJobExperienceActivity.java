/*
 * Registers an injector for EditJobExperienceActivity. An @ActivityScoped subcomponent installs
 * EditJobExperienceModule and JobExperienceInfoFragmentModule, and its builder is bound into the
 * factory map keyed by activity class.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.EditJobExperienceModule;
import com.cytevan.job.di.module.JobExperienceInfoFragmentModule;
import com.cytevan.job.view.activity.EditJobExperienceActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
        JobModule_ContributeEditJobExperienceActivity.EditJobExperienceActivitySubcomponent.class)
public abstract class JobModule_ContributeEditJobExperienceActivity {
    private JobModule_ContributeEditJobExperienceActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(EditJobExperienceActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindEditJobExperienceActivityFactory(
            EditJobExperienceActivitySubcomponent.Builder builder);

    @ActivityScoped
    @Subcomponent(modules = {EditJobExperienceModule.class,JobExperienceInfoFragmentModule.class})
    public interface EditJobExperienceActivitySubcomponent extends AndroidInjector<EditJobExperienceActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditJobExperienceActivity> {
        }
    }
}
