/*
 * Base for routers: it keeps a context from init, the interceptors added through setInterceptor,
 * and a static route class. open and mapping come from subclasses.
 */
package com.cytevan.router.router;

import android.content.Context;

import com.cytevan.router.interceptor.Interceptor;
import com.cytevan.router.route.IRoute;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRouter implements IRouter {

    protected Context mBaseContext;
    protected List<Interceptor> interceptors;
    /**
     * This field is static, so one assignment affects every router instance.
     */
    protected static Class<? extends IRoute> CAN_OPEN_ROUTE;

    public BaseRouter() {
        // The list is created here so that setInterceptor never adds to null.
        interceptors = new ArrayList<>();
    }

    public void init(Context application) {
        mBaseContext = application;
    }

    @Override
    public void setInterceptor(Interceptor interceptor) {
        // Null interceptors are dropped, while duplicates are kept in call order.
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

}
