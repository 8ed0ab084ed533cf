/*
 * Registers an injector for EditJobActivity. An @ActivityScoped subcomponent installs
 * EditJobModule and JobInfoFormModule, and its builder becomes this activity's entry in the
 * activity-keyed factory map.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.EditJobModule;
import com.cytevan.job.di.module.JobInfoFormModule;
import com.cytevan.job.view.activity.EditJobActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
        JobModule_ContributeEditJobActivity.EditJobActivitySubcomponent.class)
public abstract class JobModule_ContributeEditJobActivity {
    private JobModule_ContributeEditJobActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(EditJobActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindEditJobActivityFactory(
            EditJobActivitySubcomponent.Builder builder);

    /**
     * JobInfoFormModule is installed here as well as for the create-job screen. Each subcomponent
     * holds its own scoped instances, so nothing is shared between the two screens.
     */
    @ActivityScoped
    @Subcomponent(modules = {EditJobModule.class,JobInfoFormModule.class})
    public interface EditJobActivitySubcomponent extends AndroidInjector<EditJobActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditJobActivity> {
        }
    }
}
