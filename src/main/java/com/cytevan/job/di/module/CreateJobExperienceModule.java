/*
 * Gives CreateJobExperienceActivity's component a JobExperienceModel that is always null. The
 * @Nullable mark lets Dagger allow this, and every injection site must be @Nullable too.
 */
package com.cytevan.job.di.module;

import android.support.annotation.Nullable;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.job.view.activity.CreateJobExperienceActivity;

import dagger.Module;
import dagger.Provides;

/**
 * CreateJobExperienceModule
 */
@Module
public abstract class CreateJobExperienceModule {

    @ActivityScoped
    @Provides
    @Nullable
    static JobExperienceModel provideJobExperience(CreateJobExperienceActivity activity) {
        return null;
    }
}
