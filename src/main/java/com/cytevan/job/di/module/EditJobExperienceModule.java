/*
 * Provides the JobExperienceModel being edited by asking
 * EditJobExperienceActivity.getTargetJobExperience. The binding is not @Nullable, so the activity
 * must have a value when injection runs.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.job.view.activity.EditJobExperienceActivity;

import dagger.Module;
import dagger.Provides;

/**
 * EditJobExperienceModule
 */
@Module
public abstract class EditJobExperienceModule {

    @ActivityScoped
    @Provides
    static JobExperienceModel provideJobExperience(EditJobExperienceActivity activity) {
        return activity.getTargetJobExperience();
    }
}
