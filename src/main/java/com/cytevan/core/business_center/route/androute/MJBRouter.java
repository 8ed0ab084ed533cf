/*
 * Sets up the app's URL routing at startup and wraps the route lookup and opening calls of the
 * Router library. init builds the activity route table and the login-required route list from the
 * module interceptors that RouteProxy holds. It then has RouteProxy add its map config and its
 * interceptors. The other helpers resolve a URL to an ActivityRoute, adjust it with a result code
 * or a parameter, or open it.
 */
package com.cytevan.core.business_center.route.androute;

import android.app.Activity;
import android.app.Application;

import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.route.interceptor.InterceptorImpl;
import com.cytevan.core.support.Config;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.router.Router;
import com.cytevan.router.route.ActivityRoute;
import com.cytevan.router.router.IActivityRouteTableInitializer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MJBRouter {
    public final static String TAG = "MJBRouter";

    public static void init(Application application) {
        // Router debug mode is switched on only when Config.DEBUG is set, and nothing switches it
        // off again.
        if (Config.DEBUG) {
            XLogUtil.log().d("set debug mode = true");
            Router.setDebugMode(true);
        }

        Router.initActivityRouter(application, new IActivityRouteTableInitializer() {

            /**
             * 在这里初始化需要登录的路由
             */
            @Override
            public void initExtraRouteList(List<String> routeList) {
                // These lists are concatenated as they are, so a route named by more than one
                // module appears more than once.
                // A module whose interceptor RouteProxy could not load (null) adds no routes.
                for (InterceptorImpl module : Arrays.asList(RouteProxy.getInstance().getJobModuleInterceptor(),
                        RouteProxy.getInstance().getCommunityModuleInterceptor(),
                        RouteProxy.getInstance().getMainModuleInterceptor())) {
                    if (module != null) routeList.addAll(module.getNeedLoginRoutes());
                }
            }

            /**
             * 在这里添加路由与目标Activity的Class类的映射
             */
            @Override
            public void initRouterTable(Map<String, Class<? extends Activity>> routeTable) {
                // putAll lets later modules overwrite earlier ones. If the same URL appears under
                // both the no-UI module and the main module, the main module's entry wins because
                // it comes last in this list.
                for (InterceptorImpl module : Arrays.asList(RouteProxy.getInstance().getNoUiInterceptor(),
                        RouteProxy.getInstance().getJobModuleInterceptor(),
                        RouteProxy.getInstance().getEducationModuleInterceptor(),
                        RouteProxy.getInstance().getMallModuleInterceptor(),
                        RouteProxy.getInstance().getCommunityModuleInterceptor(),
                        RouteProxy.getInstance().getMainModuleInterceptor())) {
                    if (module != null) routeTable.putAll(module.getRoutes());
                }
            }
        }, "lorroro");

        // These two RouteProxy calls run only after initActivityRouter has returned.
        RouteProxy.getInstance().addMapConfig();

        RouteProxy.getInstance().addAllInterceptors();
    }


    /**
     * The cast fails with ClassCastException when the URL resolves to a route that is not an
     * ActivityRoute. A null result passes through as null.
     */
    public static ActivityRoute buildActivityRoute(String url) {
        return (ActivityRoute) Router.getRoute(url);
    }

    /**
     * 构建路由并设置ActivityForResult
     *
     * @param route     ActivityRoute 对象
     * @param from      提供路由Intent的Activity
     * @param startCode 区别于其他startForResult的启动码
     */
    public static ActivityRoute buildRouteForResult(ActivityRoute route, Activity from, int startCode) {
        // The route must be non-null. The returned object comes from the route's own builder call.
        return route.withOpenMethodStartForResult(from, startCode);
    }

    public static ActivityRoute buildRouteWithParams(ActivityRoute route, String key, String value) {
        return route.withParams(key, value);
    }

    /**
     * Resolves and opens in a single step, so the URL must resolve to a non-null ActivityRoute or
     * the cast or open() throws.
     */
    public static void goActivity(String url) {
        ActivityRoute route = (ActivityRoute) Router.getRoute(url);
        route.open();
    }

}
