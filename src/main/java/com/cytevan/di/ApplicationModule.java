/*
 * Any dependency on Context in the graph receives the Application bound by the component builder.
 */
package com.cytevan.di;

import android.app.Application;
import android.content.Context;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ApplicationModule {

    @Binds
    abstract Context bindContext(Application application);
}
