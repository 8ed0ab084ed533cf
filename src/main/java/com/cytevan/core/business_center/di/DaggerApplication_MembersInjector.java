package com.cytevan.core.business_center.di;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the injector fields of a DaggerApplication; the components' members injectors
 * (BusinessApp_MembersInjector, DaggerAppComponent) call it.
 */
public final class DaggerApplication_MembersInjector {

    private DaggerApplication_MembersInjector() {
    }

    public static void injectActivityInjector(DaggerApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
        instance.activityInjector = activityInjector;
    }

    public static void injectBroadcastReceiverInjector(DaggerApplication instance, DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector) {
        instance.broadcastReceiverInjector = broadcastReceiverInjector;
    }

    public static void injectFragmentInjector(DaggerApplication instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }

    public static void injectSupportFragmentInjector(DaggerApplication instance, DispatchingAndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector) {
        instance.supportFragmentInjector = supportFragmentInjector;
    }

    public static void injectServiceInjector(DaggerApplication instance, DispatchingAndroidInjector<Service> serviceInjector) {
        instance.serviceInjector = serviceInjector;
    }

    public static void injectContentProviderInjector(DaggerApplication instance, DispatchingAndroidInjector<ContentProvider> contentProviderInjector) {
        instance.contentProviderInjector = contentProviderInjector;
    }

    public static void injectObjectInjector(DaggerApplication instance, DispatchingAndroidInjector<Object> objectInjector) {
        instance.objectInjector = objectInjector;
    }

    public static void injectSetInjected(DaggerApplication instance) {
        instance.setInjected();
    }
}
