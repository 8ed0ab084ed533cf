/*
 * Provides static entry points for Dagger member injection. Android components go straight to
 * dagger.android's AndroidInjection or AndroidSupportInjection. Any other object is injected
 * through the injector that its Application supplies via HasObjectInjector. The private
 * constructor prevents instances.
 */
package com.cytevan.core.business_center.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.support.v4.app.Fragment;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.internal.Preconditions;

/**
 * dagger注入辅助类
 *
 */
public final class DaggerInjection {

    private static final String DAGGER_PACKAGE = "dagger.android";

    /**
     * The object is checked before the application, so a null object fails first. An application
     * that does not implement HasObjectInjector gets a RuntimeException naming both classes.
     */
    public static void inject(Application application, Object object) {
        Preconditions.checkNotNull(object, "object");
        if (!(application instanceof HasObjectInjector)) {
            throw new RuntimeException(
                    String.format(
                            "%s does not implement %s",
                            application.getClass().getCanonicalName(),
                            HasObjectInjector.class.getCanonicalName()));
        }
        AndroidInjector<Object> objectInjector = ((HasObjectInjector) application).objectInjector();
        // A null injector fails here with the application's class in the message, instead of
        // failing at the inject call.
        Preconditions.checkNotNull(objectInjector, "%s.objectInjector() returned null", application.getClass());
        objectInjector.inject(object);
    }

    public static void inject(Fragment fragment) {
        AndroidSupportInjection.inject(fragment);
    }

    public static void inject(Activity activity) {
        AndroidInjection.inject(activity);
    }

    /**
     * Overload for framework fragments; support fragments use the overload above.
     */
    public static void inject(android.app.Fragment fragment) {
        AndroidInjection.inject(fragment);
    }

    public static void inject(Service service) {
        AndroidInjection.inject(service);
    }

    /**
     * The context is needed because the receiver's injector is looked up through that context's
     * application.
     */
    public static void inject(BroadcastReceiver broadcastReceiver, Context context) {
        AndroidInjection.inject(broadcastReceiver, context);
    }

    public static void inject(ContentProvider contentProvider) {
        AndroidInjection.inject(contentProvider);
    }

    private DaggerInjection() {
    }
}
