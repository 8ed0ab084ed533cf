package com.cytevan.router.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.cytevan.router.interceptor.IMappingConfig;
import com.cytevan.router.interceptor.Interceptor;
import com.cytevan.router.route.ActivityRoute;
import com.cytevan.router.route.IRoute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens activities by url. The route table is loaded from the generated
 * AnnotatedRouterTableInitializer$$Module tables (written from @MJBRoute and @NeedLogin), then from
 * the initializer the app hands in (which may override their keys).
 * <p>
 * A key is "scheme://host/segment/...?query", where a host or path segment ":{name}" takes any
 * value of the url and passes it on as the String extra "name". A url matches a key with the same
 * scheme and the same host and path segments; the query of the key does not take part in the match,
 * but a "key=:{name}" pair passes the url's value of that query key on as "name" too. Every query
 * parameter of the url is passed on as a String extra under its own key. When several keys match,
 * the one with the most fixed segments wins.
 */
public class ActivityRouter extends BaseRouter {

    private static final String TAG = "ActivityRouter";

    /** The modules whose generated route tables the router loads. */
    private static final String TABLE_CLASS_PREFIX = "com.cytevan.router.router.AnnotatedRouterTableInitializer$$";
    private static final String[] TABLE_MODULES = {"BusinessCenter", "Community", "Dwt", "Education", "Job", "Mall", "cyteVan"};

    private static final Pattern PLACEHOLDER = Pattern.compile(":\\{(\\w+)\\}");

    static {
        CAN_OPEN_ROUTE = ActivityRoute.class;
    }

    private static final ActivityRouter INSTANCE = new ActivityRouter();

    private final Map<String, Class<? extends Activity>> routeTable = new LinkedHashMap<>();
    private final List<ParsedUrl> parsedRoutes = new ArrayList<>();
    private final List<String> extraList = new ArrayList<>();
    private String scheme;
    private IMappingConfig mappingConfig;
    private boolean debug;

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the route table and the extra (need-login) list afresh; interceptors set before are
     * dropped.
     */
    public synchronized void init(Context application, IActivityRouteTableInitializer initializer, String scheme) {
        super.init(application);
        this.scheme = scheme;
        routeTable.clear();
        extraList.clear();
        interceptors.clear();
        for (String module : TABLE_MODULES) {
            try {
                IActivityRouteTableInitializer table = (IActivityRouteTableInitializer)
                        Class.forName(TABLE_CLASS_PREFIX + module).getConstructor().newInstance();
                table.initRouterTable(routeTable);
                table.initExtraRouteList(extraList);
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.w(TAG, "no route table for module " + module + ": " + e);
            }
        }
        if (initializer != null) {
            initializer.initRouterTable(routeTable);
            initializer.initExtraRouteList(extraList);
        }
        parsedRoutes.clear();
        for (String key : routeTable.keySet()) {
            ParsedUrl parsed = ParsedUrl.parse(key);
            if (parsed != null) {
                parsedRoutes.add(parsed);
            }
        }
        log("route table: " + routeTable.size() + " routes, " + extraList.size() + " extra");
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void setMappingConfig(IMappingConfig mappingConfig) {
        this.mappingConfig = mappingConfig;
    }

    /** The extra route list: the keys that need a login. */
    public List<String> getExtraList() {
        return extraList;
    }

    @Override
    public String mapping(String url) {
        return mappingConfig == null || url == null ? url : mappingConfig.map(url);
    }

    @Override
    public boolean open(String url) {
        return open(mBaseContext, url);
    }

    @Override
    public boolean open(Context curContext, String url) {
        ActivityRoute route = getRoute(url);
        if (route == null) {
            return false;
        }
        if (curContext instanceof Activity) {
            route.withOpenMethodStart((Activity) curContext);
        }
        return open(route);
    }

    /**
     * Asks the interceptors in turn; the first that takes the route over ends it (true). Else the
     * activity opens as the route says. False when there is no context or the activity is not
     * declared.
     */
    @Override
    public boolean open(IRoute route) {
        if (!canOpenTheRoute(route)) {
            return false;
        }
        ActivityRoute activityRoute = (ActivityRoute) route;
        Context context = activityRoute.getActivity();
        if (context == null && activityRoute.getFragment() != null) {
            context = activityRoute.getFragment().getActivity();
        }
        if (context == null) {
            context = mBaseContext;
        }
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(context, activityRoute.getActivityClass());
        intent.putExtras(activityRoute.getExtras());
        for (Interceptor interceptor : new ArrayList<>(interceptors)) {
            if (interceptor.intercept(intent, context, activityRoute.getUrl(), activityRoute.getMatchedRoute(), activityRoute.getActivityClass())) {
                log("intercepted: " + activityRoute.getUrl());
                return true;
            }
        }
        try {
            if (activityRoute.getOpenType() == ActivityRoute.FOR_RESULT && activityRoute.getFragment() != null) {
                activityRoute.getFragment().startActivityForResult(intent, activityRoute.getRequestCode());
            } else if (activityRoute.getOpenType() == ActivityRoute.FOR_RESULT && activityRoute.getActivity() != null) {
                activityRoute.getActivity().startActivityForResult(intent, activityRoute.getRequestCode());
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "cannot open " + activityRoute.getUrl(), e);
            return false;
        }
        log("opened " + activityRoute.getActivityClass().getName() + " for " + activityRoute.getUrl());
        return true;
    }

    @Override
    public boolean canOpenTheRoute(IRoute route) {
        return route != null && CAN_OPEN_ROUTE.isInstance(route) && route.getRouter() == this;
    }

    @Override
    public boolean canOpenTheUrl(String url) {
        return getRoute(url) != null;
    }

    /**
     * The route for the url after mapping, or null when it matches no key of the table.
     */
    @Override
    public synchronized ActivityRoute getRoute(String url) {
        String mapped = mapping(url);
        ParsedUrl target = ParsedUrl.parse(mapped);
        if (target == null || (scheme != null && !scheme.equalsIgnoreCase(target.scheme))) {
            log("not a route: " + url);
            return null;
        }
        ParsedUrl best = null;
        int bestFixed = -1;
        for (ParsedUrl candidate : parsedRoutes) {
            int fixed = candidate.fixedSegmentsMatching(target);
            if (fixed > bestFixed) {
                best = candidate;
                bestFixed = fixed;
            }
        }
        if (best == null) {
            log("no route for " + url);
            return null;
        }
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> query : target.query.entrySet()) {
            extras.putString(query.getKey(), query.getValue());
        }
        for (Map.Entry<String, String> query : best.query.entrySet()) {
            Matcher placeholder = PLACEHOLDER.matcher(query.getValue());
            if (placeholder.matches() && target.query.containsKey(query.getKey())) {
                extras.putString(placeholder.group(1), target.query.get(query.getKey()));
            }
        }
        for (int i = 0; i < best.segments.size(); i++) {
            Matcher placeholder = PLACEHOLDER.matcher(best.segments.get(i));
            if (placeholder.matches()) {
                extras.putString(placeholder.group(1), target.segments.get(i));
            }
        }
        return new ActivityRoute(this, mapped, best.url, routeTable.get(best.url), extras);
    }

    @Override
    public Class<? extends IRoute> getCanOpenRoute() {
        return CAN_OPEN_ROUTE;
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    /** A url or a route key split into scheme, host and path segments, and query. */
    private static final class ParsedUrl {
        final String url;
        final String scheme;
        final List<String> segments = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();

        private ParsedUrl(String url, String scheme) {
            this.url = url;
            this.scheme = scheme;
        }

        static ParsedUrl parse(String url) {
            if (url == null) {
                return null;
            }
            int schemeEnd = url.indexOf("://");
            if (schemeEnd <= 0) {
                return null;
            }
            ParsedUrl parsed = new ParsedUrl(url, url.substring(0, schemeEnd));
            String rest = url.substring(schemeEnd + 3);
            int fragment = rest.indexOf('#');
            if (fragment >= 0) {
                rest = rest.substring(0, fragment);
            }
            int queryStart = rest.indexOf('?');
            if (queryStart >= 0) {
                for (String pair : rest.substring(queryStart + 1).split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String key = Uri.decode(eq >= 0 ? pair.substring(0, eq) : pair);
                    parsed.query.put(key, eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "");
                }
                rest = rest.substring(0, queryStart);
            }
            for (String segment : rest.split("/")) {
                if (!segment.isEmpty()) {
                    parsed.segments.add(Uri.decode(segment));
                }
            }
            return parsed;
        }

        /** -1 when the target does not match this key, else the count of fixed segments. */
        int fixedSegmentsMatching(ParsedUrl target) {
            if (!scheme.equalsIgnoreCase(target.scheme) || segments.size() != target.segments.size()) {
                return -1;
            }
            int fixed = 0;
            for (int i = 0; i < segments.size(); i++) {
                String segment = segments.get(i);
                if (PLACEHOLDER.matcher(segment).matches()) {
                    continue;
                }
                if (!segment.equals(target.segments.get(i))) {
                    return -1;
                }
                fixed++;
            }
            return fixed;
        }
    }
}
