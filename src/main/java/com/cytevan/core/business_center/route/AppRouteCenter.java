package com.cytevan.core.business_center.route;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The legacy route table behind AppRoute: patterns such as "detail/:id" mapped to callbacks
 * (RouteUtil.initRouteMap registers them). A route matches a pattern with the same count of
 * "/"-separated segments whose fixed segments are equal; each ":name" segment passes its value on
 * under "name".
 */
public class AppRouteCenter {

    private static final AppRouteCenter INSTANCE = new AppRouteCenter();

    private final Map<String, RouterCallback> routes = new LinkedHashMap<>();

    public static AppRouteCenter getInstance() {
        return INSTANCE;
    }

    private AppRouteCenter() {
    }

    public synchronized void map(String format, RouterCallback callback) {
        routes.put(format, callback);
    }

    /** Drops every mapped route. */
    public synchronized void cleanContext() {
        routes.clear();
    }

    /**
     * Runs the callback of the first pattern that matches the route (authority and path, without
     * query), with the pattern's params and the extras.
     *
     * @throws RouteNotFoundException when no pattern matches
     */
    public void open(String route, Bundle extras, Activity activity) {
        RouterCallback callback = null;
        Map<String, String> params = null;
        synchronized (this) {
            String[] target = split(route);
            for (Map.Entry<String, RouterCallback> entry : routes.entrySet()) {
                params = match(split(entry.getKey()), target);
                if (params != null) {
                    callback = entry.getValue();
                    break;
                }
            }
        }
        if (callback == null) {
            throw new RouteNotFoundException("No route found for url " + route);
        }
        callback.mActivity = activity;
        try {
            callback.run(params, extras);
        } finally {
            callback.mActivity = null;
        }
    }

    private static String[] split(String route) {
        List<String> segments = new ArrayList<>();
        for (String segment : route.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments.toArray(new String[0]);
    }

    private static Map<String, String> match(String[] pattern, String[] target) {
        if (pattern.length != target.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith(":")) {
                params.put(pattern[i].substring(1), target[i]);
            } else if (!pattern[i].equals(target[i])) {
                return null;
            }
        }
        return params;
    }

    /**
     * A route's action. The activity the route is opened from is in mActivity while run() runs.
     */
    public abstract static class RouterCallback {

        protected Activity mActivity;

        public abstract void run(Map<String, String> params, Bundle intent);
    }

    public static class RouteNotFoundException extends RuntimeException {
        public RouteNotFoundException(String message) {
            super(message);
        }
    }
}
