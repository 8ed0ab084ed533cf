package com.cytevan.router.router;

import android.app.Activity;

import com.velvovex.r2.activity.LaunchDwtActivity;

import java.util.List;
import java.util.Map;

/**
 * The route table of the shop-management module (com.velvovex.r2), as the route processor writes
 * it from the module's @MJBRoute: its one route opens LaunchDwtActivity.
 */
public class AnnotatedRouterTableInitializer$$Dwt implements IActivityRouteTableInitializer {

    /**
     * Adds no extra route URLs.
     */
    @Override
    public void initExtraRouteList(List<String> extra) {
    }

    @Override
    public void initRouterTable(Map<String, Class<? extends Activity>> routeTable) {
        routeTable.put("lorroro://dianwutong/wechat_applet", LaunchDwtActivity.class);
    }
}
