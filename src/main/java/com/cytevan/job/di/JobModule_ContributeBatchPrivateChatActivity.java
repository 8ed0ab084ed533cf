/*
 * Registers an injector for BatchPrivateChatActivity. The @Binds @IntoMap method puts the
 * subcomponent's builder into the activity-keyed map of AndroidInjector factories. The
 * subcomponent installs no modules and fills the activity's @Inject members from parent bindings.
 */
package com.cytevan.job.di;

import android.app.Activity;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.view.activity.BatchPrivateChatActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = JobModule_ContributeBatchPrivateChatActivity.BatchPrivateChatActivitySubcomponent.class)
public abstract class JobModule_ContributeBatchPrivateChatActivity {

    /**
     * The private constructor keeps the module from being instantiated; Dagger only reads its
     * abstract declarations.
     */
    private JobModule_ContributeBatchPrivateChatActivity() {}

    @Binds
    @IntoMap
    @ActivityKey(BatchPrivateChatActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindBatchPrivateChatActivityFactory(BatchPrivateChatActivitySubcomponent.Builder builder);

    @ActivityScoped
    @Subcomponent
    public interface BatchPrivateChatActivitySubcomponent extends AndroidInjector<BatchPrivateChatActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BatchPrivateChatActivity> {}
    }
}
