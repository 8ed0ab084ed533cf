package com.cytevan.router.route;

import com.cytevan.router.router.IRouter;

/**
 * A url the router matched, ready to open.
 */
public interface IRoute {

    String getUrl();

    IRouter getRouter();

    boolean open();
}
