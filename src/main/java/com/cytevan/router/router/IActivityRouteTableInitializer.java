package com.cytevan.router.router;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * Route table initializer interface class.
 */
public interface IActivityRouteTableInitializer {

    /**
     * Initialize route table.
     *
     * @param routeTable a map to storage the routes with {@link Activity}
     */
    void initRouterTable(Map<String, Class<? extends Activity>> routeTable);

    /**
     * Initialize a list of extra route urls.
     *
     * @param extra list to add the extra route urls to
     */
    void initExtraRouteList(List<String> extra);

}
