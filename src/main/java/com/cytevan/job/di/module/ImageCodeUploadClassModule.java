/*
 * Lets the two image-code upload helper classes, JobResumeImageCodeUploadClass and
 * JobCompanyImageCodeUploadClass, receive injection the way activities do. Each nested module
 * declares an @ActivityScoped subcomponent that injects one class, and binds that subcomponent's
 * Builder into a map of AndroidInjector factories keyed through ObjectKey. Installing the outer
 * module pulls in both nested modules through includes, so a component needs only this one.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.core.business_center.di.ObjectKey;
import com.cytevan.job.utils.JobCompanyImageCodeUploadClass;
import com.cytevan.job.utils.JobResumeImageCodeUploadClass;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * ImageCodeUploadClassModule
 */
@Module(includes = {
        ImageCodeUploadClassModule.JobCompanyImageCodeUploadClassModule.class,
        ImageCodeUploadClassModule.JobResumeImageCodeUploadClassModule.class
})
public abstract class ImageCodeUploadClassModule {

    @Module(subcomponents = JobResumeImageCodeUploadClassModule.JobResumeImageCodeUploadClassSubComponent.class)
    public abstract static class JobResumeImageCodeUploadClassModule {
        /**
         * A private constructor keeps the module a pure holder of declarations.
         */
        private JobResumeImageCodeUploadClassModule() {}

        /**
         * The value type is the wildcard AndroidInjector.Factory<?>, so this entry joins a map
         * separate from the Fragment-typed factory maps used by the fragment modules here.
         */
        @Binds
        @IntoMap
        @ObjectKey(JobResumeImageCodeUploadClass.class)
        abstract AndroidInjector.Factory<?> bindFactory(
                JobResumeImageCodeUploadClassSubComponent.Builder builder);

        @Subcomponent
        @ActivityScoped
        public interface JobResumeImageCodeUploadClassSubComponent
                extends AndroidInjector<JobResumeImageCodeUploadClass> {
            @Subcomponent.Builder
            abstract class Builder extends AndroidInjector.Builder<JobResumeImageCodeUploadClass> {
            }
        }
    }

    // Mirrors the resume module, with the company helper class as both key and injection target.
    @Module(subcomponents = JobCompanyImageCodeUploadClassModule.JobCompanyImageCodeUploadClassSubComponent.class)
    public abstract static class JobCompanyImageCodeUploadClassModule {
        private JobCompanyImageCodeUploadClassModule() {}

        @Binds
        @IntoMap
        @ObjectKey(JobCompanyImageCodeUploadClass.class)
        abstract AndroidInjector.Factory<?> bindFactory(
                JobCompanyImageCodeUploadClassSubComponent.Builder builder);

        @Subcomponent
        @ActivityScoped
        public interface JobCompanyImageCodeUploadClassSubComponent
                extends AndroidInjector<JobCompanyImageCodeUploadClass> {
            @Subcomponent.Builder
            abstract class Builder extends AndroidInjector.Builder<JobCompanyImageCodeUploadClass> {
            }
        }
    }
}
