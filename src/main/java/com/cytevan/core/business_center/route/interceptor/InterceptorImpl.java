/*
 * Base class for module interceptors that bind route URLs to in-process callbacks instead of
 * separate screens. Subclasses fill callbackMap, routes and needLoginRoutes in initMap. intercept
 * runs the callback registered for a URL, and getRoutes points every callback URL at
 * AndRouterActivity.
 */
package com.cytevan.core.business_center.route.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cytevan.core.business_center.activity.AndRouterActivity;
import com.cytevan.router.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class InterceptorImpl implements Interceptor {

    //需要登录才能访问的View
    protected List<String> needLoginRoutes = new ArrayList<>();
    protected Map<String, RouteCallback> callbackMap = new HashMap<>();
    //路由跳转的映射表
    protected Map<String, Class<? extends Activity>> routes = new HashMap<>();

    /**
     * initMap runs before any subclass field initializers, so it may only use the fields declared
     * here, which are already created.
     */
    protected InterceptorImpl() {
        initMap();
    }

    /**
     * 在此添加路由与执行的代码片段
     */
    public abstract void initMap();

    @Override
    public boolean intercept(Intent fromIntent, Context from, String action, String url, Class<? extends Activity> to) {
        // Returns false for unregistered URLs and for a context that is not an Activity. Otherwise
        // it returns whatever the callback reports.
        if (callbackMap.containsKey(url) && from instanceof Activity) {
            RouteCallback callback = callbackMap.get(url);
            return callback.callback(((Activity) from), fromIntent);
        }
        return false;
    }

    public List<String> getNeedLoginRoutes() {
        return needLoginRoutes;
    }

    public Map<String, Class<? extends Activity>> getRoutes() {
        // Each call writes every callback URL into routes, replacing any Activity mapped to the
        // same URL. The live map is returned.
        for (String key : callbackMap.keySet()) {
            routes.put(key, AndRouterActivity.class);//在此统一路由的处理类
        }
        return routes;
    }

}
