package com.cytevan.router;

import android.content.Context;

import com.cytevan.router.interceptor.IMappingConfig;
import com.cytevan.router.interceptor.Interceptor;
import com.cytevan.router.route.IRoute;
import com.cytevan.router.router.ActivityRouter;
import com.cytevan.router.router.IActivityRouteTableInitializer;

/**
 * Entry of the router: set up once by the application (MJBRouter.init), then asked for routes.
 */
public final class Router {

    private Router() {
    }

    /**
     * Loads the generated route tables and the given initializer's routes for urls of the scheme.
     */
    public static synchronized void initActivityRouter(Context context, IActivityRouteTableInitializer initializer, String scheme) {
        ActivityRouter.getInstance().init(context, initializer, scheme);
    }

    public static void setDebugMode(boolean debug) {
        ActivityRouter.getInstance().setDebugMode(debug);
    }

    public static void setMappingConfig(IMappingConfig mappingConfig) {
        ActivityRouter.getInstance().setMappingConfig(mappingConfig);
    }

    /** Interceptors are asked in the order they were set. */
    public static void setInterceptor(Interceptor interceptor) {
        ActivityRouter.getInstance().setInterceptor(interceptor);
    }

    /** The route of the url, or null when no route matches it. */
    public static IRoute getRoute(String url) {
        return ActivityRouter.getInstance().getRoute(url);
    }
}
