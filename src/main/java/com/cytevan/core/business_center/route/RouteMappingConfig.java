/*
 * Rewrites a route url by looking up its scheme and host in a table that the private constructor
 * fills with four home page pairs, each sending a plain route to its test route. map returns the
 * url unchanged while enabled is false.
 */
package com.cytevan.core.business_center.route;

import android.net.Uri;

import com.cytevan.router.interceptor.IMappingConfig;

import java.util.HashMap;
import java.util.Map;

public class RouteMappingConfig implements IMappingConfig {

    private boolean enabled = false;

    private Map<String,String> mappings = new HashMap<>();



    /**
     * @param originalUrl 原路由地址
     * @param resultUrl 最终路由地址
     */
    private void addMapping(String originalUrl,String resultUrl){
        // Rejects a pair that maps a route onto itself.
        if (originalUrl.equals(resultUrl)) throw new IllegalArgumentException("RouteMappingHandler : originalUrl & resultUrl should not the same ");
        mappings.put(originalUrl,resultUrl);
    }

    private static class InstanceHolder {
        private static RouteMappingConfig instance = new RouteMappingConfig();
    }

    public static RouteMappingConfig getInstance() {
        return InstanceHolder.instance;
    }

    @Override public String map(String url) {
        if (!enabled){
            return url;
        }
        Uri uri = Uri.parse(url);
        String key = String.format("%s://%s",uri.getScheme(),uri.getHost());

        if (mappings.containsKey(key)){
            return url.replace(key,mappings.get(key));
        }


        return url;
    }

    private RouteMappingConfig() {
        this.addMapping(RouteConstant.Business.HOME_PAGE_CIRCLE_INDEX,RouteConstant.Business.HOME_PAGE_CIRCLE_INDEX_A_TEST);
        this.addMapping(RouteConstant.Business.HOME_PAGE_HOME_RECOMMEND,RouteConstant.Business.HOME_PAGE_HOME_RECOMMEND_A_TEST);
        this.addMapping(RouteConstant.Business.HOME_PAGE_COURSE_INDEX,RouteConstant.Business.HOME_PAGE_COURSE_INDEX_A_TEST);
        this.addMapping(RouteConstant.Business.HOME_PAGE_DISCOVER,RouteConstant.Business.HOME_PAGE_DISCOVER_B_TEST);

    }
}
