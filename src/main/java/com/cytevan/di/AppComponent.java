/*
 * Root singleton-scoped Dagger graph for the application, combining the job, education,
 * application and injector-support modules. The builder must receive the Application before build
 * is called, and the built component then injects MJLApplication.
 */
package com.cytevan.di;

import android.app.Application;

import com.cytevan.MJLApplication;
import com.cytevan.core.business_center.di.DaggerInjectionModule;
import com.cytevan.education.di.EducationModule;
import com.cytevan.job.di.JobModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        JobModule.class,
        EducationModule.class,
        ApplicationModule.class,
        DaggerInjectionModule.class,
})
public interface AppComponent extends AndroidInjector<MJLApplication> {

    void inject(MJLApplication application);

    @Component.Builder
    interface Builder {

        /**
         * Puts the given Application into the graph, where ApplicationModule exposes it as the
         * Context binding.
         */
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }

}
