/*
 * Map key for provider methods; value is the Class that each map entry is stored under.
 */
package com.cytevan.core.business_center.di;

import dagger.MapKey;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * {@link dagger.android.AndroidInjector.Factory}使用的key。
 *
 */
@MapKey
@Target(ElementType.METHOD)
public @interface ObjectKey {
    Class<?> value();
}
