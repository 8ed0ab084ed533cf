/*
 * Dagger module that includes AndroidSupportInjectionModule and declares a map from classes to
 * injector factories.
 */
package com.cytevan.core.business_center.di;

import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;
import dagger.multibindings.Multibinds;

import java.util.Map;

/**
 * {@link dagger.android.support.AndroidSupportInjection AndroidSupportInjection}提供的map的module。
 *
 */
@Module(
        includes = AndroidSupportInjectionModule.class
)
public abstract class DaggerInjectionModule {

    @Multibinds
    abstract Map<Class<?>, AndroidInjector.Factory<?>> injectorFactories();

    private DaggerInjectionModule() {
    }

}
