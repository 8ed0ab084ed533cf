/*
 * Registers business-center screens: initRouterTable maps six route strings to activity classes,
 * and initExtraRouteList adds one of those same strings, user-collections, to a separate list.
 * That URL therefore appears both as an extra route and as a table key.
 */
package com.cytevan.router.router;

import android.app.Activity;

import com.cytevan.core.business_center.activity.AndRouterActivity;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.activity.user.MyLoginListDetailActivity;
import com.cytevan.core.business_center.activity.user.MyUserActivity;
import com.cytevan.core.business_center.activity.user.OtherFollowerActivity;

import java.util.List;
import java.util.Map;

public class AnnotatedRouterTableInitializer$$BusinessCenter implements IActivityRouteTableInitializer {

    @Override
    public void initExtraRouteList(List<String> extra) {
        // Matches exactly the key put for MyLoginListDetailActivity below, so this extra URL also
        // has a class in the table.
        extra.add("lorroro://user-collections");
    }

    @Override
    public void initRouterTable(Map<String, Class<? extends Activity>> routeTable) {
        routeTable.put("lorroro://and_router", AndRouterActivity.class);
        // The following and follower lists both resolve to OtherFollowerActivity. The table stores
        // only the class, so the key string is the only thing that tells the two routes apart.
        routeTable.put("lorroro://user/following/list?uid=:{id}", OtherFollowerActivity.class);
        routeTable.put("lorroro://user/follower/list?uid=:{id}", OtherFollowerActivity.class);
        routeTable.put("lorroro://user/user/setting", MyUserActivity.class);
        routeTable.put("lorroro://user-collections", MyLoginListDetailActivity.class);
        routeTable.put("lorroro://login_activity", LoginActivity.class);
    }

}
