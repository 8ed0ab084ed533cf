package com.cytevan.core.business_center.di;

import dagger.android.AndroidInjector;

/**
 * 自定义的ObjectInjector。
 *
 */
public interface HasObjectInjector {
    /** Returns an object injector. */
    AndroidInjector<Object> objectInjector();
}
