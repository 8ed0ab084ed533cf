package com.cytevan.router.router;

import android.content.Context;

import com.cytevan.router.interceptor.Interceptor;
import com.cytevan.router.route.IRoute;

/**
 * To register the route table and open other activity. This interface define the methods to implement
 * the features of routing.
 */
public interface IRouter {

    /**
     * Add the interceptor to the current router.
     *
     * @param interceptor a route interceptor
     */
    void setInterceptor(Interceptor interceptor);

    /**
     * Map the string url to the real flattened url.
     *
     * @param url the string url to map
     * @return string flattened url string
     */
    String mapping(String url);

    /**
     * Open the route with string url.
     *
     * @param url string url
     * @return the result
     */
    boolean open(String url);

    /**
     * Open the route with Context and string url.
     *
     * @param curContext current open context
     * @param url string url
     * @return the result
     */
    boolean open(Context curContext, String url);

    /**
     * Open the route with IRoute.
     *
     * @param route route to route
     * @return the result
     */
    boolean open(IRoute route);

    /**
     * To test if the router can open the route.
     *
     * @param route route to route
     * @return true if the router can open the route, false otherwise
     */
    boolean canOpenTheRoute(IRoute route);

    /**
     * To test if the router can open the url.
     *
     * @param url url to route
     * @return true if the router can open the url, false otherwise
     */
    boolean canOpenTheUrl(String url);


    /**
     * Return the {@link IRoute} for the url.
     */
    IRoute getRoute(String url);


    /**
     * Return the class which support to open.
     *
     * @return {@link IRoute} class
     */
    Class<? extends IRoute> getCanOpenRoute();

}
