package com.cytevan.core.business_center.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cytevan.router.annotation.MJBRoute;

/**
 * The activity every callback route of the module interceptors maps to (InterceptorImpl.getRoutes):
 * the interceptor runs the route's callback instead of opening it. When no callback takes the
 * route, it opens and closes at once.
 */
@MJBRoute("lorroro://and_router")
public class AndRouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
