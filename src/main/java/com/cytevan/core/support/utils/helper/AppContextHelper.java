package com.cytevan.core.support.utils.helper;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.cytevan.core.business_center.BusinessApp;

/**
 * Holds the running Application so that code without a Context of its own (utilities, static
 * initialisers, data sources) can reach it. The Application primes it with init(this) in its
 * onCreate, before anything else asks for it.
 */
public final class AppContextHelper {

    private static Application application;

    private AppContextHelper() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application application() {
        return application;
    }

    /**
     * The running Application as the business modules' application (it extends BusinessApp).
     */
    public static BusinessApp businessApp() {
        return (BusinessApp) application;
    }

    public static Context getContext() {
        return application;
    }

    public static Resources resources() {
        return application.getResources();
    }
}
