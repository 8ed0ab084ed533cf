/*
 * Opens a route url through Router and hands it to the legacy AppRoute whenever the new router
 * reports that it did not open the route, or throws. One instance, built on first getInstance,
 * holds the legacy route and the module interceptors. addAllInterceptors registers online-config
 * checks, a login check, those module interceptors and an annotation check with Router, and
 * addMapConfig installs RouteMappingConfig. routeTo and goActivity are the entry points, and
 * statistics events record route clicks and fallbacks.
 */
package com.cytevan.core.business_center.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.route.interceptor.InterceptorImpl;
import com.cytevan.core.business_center.route.interceptor.NoUiInterceptor;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.router.Router;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.router.interceptor.Interceptor;
import com.cytevan.router.route.ActivityRoute;
import com.cytevan.router.router.ActivityRouter;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

public class RouteProxy implements IMJBRoute {


    private static final String SCHEME = "lorroro://";



    /**
     * Fallback target, used by routeTo on failure and by the first two interceptors when online
     * config sends a route back to the old handling.
     */
    private IMJBRoute legacyRoute;

    private InterceptorImpl noUiInterceptor;
    private InterceptorImpl jobModuleInterceptor;
    private InterceptorImpl educationModuleInterceptor;
    private InterceptorImpl mallModuleInterceptor;
    private InterceptorImpl communityModuleInterceptor;
    private InterceptorImpl mainModuleInterceptor;


    private static class InstanceHolder {
        private static RouteProxy instance = new RouteProxy();
    }



    public static RouteProxy getInstance() {
        return InstanceHolder.instance;
    }

    private InterceptorImpl createEducationInterceptor() {
        return createInterceptor("com.cytevan.education.EducationModuleInterceptor");
    }


    private InterceptorImpl createJobInterceptor() {
        return createInterceptor("com.cytevan.job.JobModuleInterceptor");
    }
    private InterceptorImpl createMainInterceptor() {
        return createInterceptor("com.cytevan.MainInterceptor");
    }

    private InterceptorImpl createMallInterceptor() {
        return createInterceptor("com.cytevan.mall.MallModuleInterceptor");
    }

    /**
     * 社区
     */
    private InterceptorImpl createCommunityInterceptor() {
        return createInterceptor("com.cytevan.community.CommunityModuleInterceptor");
    }


    /**
     * Loads the class by name and calls its public no-argument constructor, so these module
     * classes are not referenced at compile time. Any failure, such as a missing class or a type
     * that is not an InterceptorImpl, is printed and yields null, which the field and its getter
     * then hold.
     */
    private InterceptorImpl createInterceptor(String className) {
        InterceptorImpl interceptor = null;
        try {
            // 获取构造器，并实例化对象
            interceptor = (InterceptorImpl) Class.forName(className).getConstructor().newInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return interceptor;
    }

    /**
     * NoUiInterceptor is built directly and the five module interceptors by reflection; the holder
     * class makes this run once, on first getInstance, and class initialization keeps it to one
     * thread.
     */
    private RouteProxy() {
        this.legacyRoute = AppRoute.getInstance();
        this.noUiInterceptor = new NoUiInterceptor();
        this.jobModuleInterceptor = createJobInterceptor();
        this.educationModuleInterceptor = createEducationInterceptor();
        this.mallModuleInterceptor =  createMallInterceptor();
        this.communityModuleInterceptor =  createCommunityInterceptor();
        this.mainModuleInterceptor = createMainInterceptor();
    }

    public void addMapConfig(){
        // Hands the shared mapping config to Router; RouteMappingConfig.map only rewrites urls
        // while its enabled flag is true.
        Router.setMappingConfig(RouteMappingConfig.getInstance());
    }

    public void addAllInterceptors() {

        /**
         * 线上参数关闭新路由时，交给旧路由处理
         */
        Router.setInterceptor(new Interceptor() {
            @Override
            public boolean intercept(Intent intent, Context context, String url, String matchedRoute, Class<? extends Activity> matchedActivity) {
                // Boolean.valueOf is true only for the text true in any letter case, so a missing
                // parameter, read as false, or any other value leaves the new router in use. The
                // context is cast to Activity, so it must be one on this path.
                Boolean disable = Boolean.valueOf(OnlineConfigUtil.getParams(context,"new_route_disable","false"));
                if (disable) {
                    XLogUtil.log().e("online param disable new route module !");
                    legacyRoute.routeTo((Activity) context,url);
                }else{
                    XLogUtil.log().i("online param able new route module !");
                    return false ;
                }

                return true;
            }
        });
        /**
         * 在线上黑名单中的路由，交给旧路由处理
         */
        Router.setInterceptor(new Interceptor() {
            @Override
            public boolean intercept(Intent intent, Context context, String url, String matchedRoute, Class<? extends Activity> matchedActivity) {
                Boolean intercept = String.valueOf(OnlineConfigUtil.getParams(context,"new_route_black_list","")).contains(matchedRoute);
                if (intercept) {
                    XLogUtil.log().e("online black list intercept this url !");
                    legacyRoute.routeTo((Activity) context,url);
                }
                return intercept;
            }
        });
        Router.setInterceptor(new Interceptor() {
            @Override
            public boolean intercept(Intent intent, Context context, String url, String matchedRoute, Class<? extends Activity> matchedActivity) {
                // A matched route in ActivityRouter's extra list needs login; while the user is
                // logged out the route is stopped, even when the context is not an Activity and no
                // login screen opens.
                if (ActivityRouter.getInstance().getExtraList().contains(matchedRoute) && !UserDataUtil.getInstance().getLoginStatus()){
                    if (context instanceof Activity) {
                        LoginActivity.goActivity((Activity) context);
                    }
                    /**
                     * 返回 true
                     * 表示该路由被拦截器拦截了
                     */
                    return true;
                }
                /**
                 * 返回false
                 * 表示拦截器未拦截,路由将继续寻找并打开
                 */
                return false;
            }
        });
        Router.setInterceptor(noUiInterceptor);
        Router.setInterceptor(jobModuleInterceptor);
        Router.setInterceptor(educationModuleInterceptor);
        Router.setInterceptor(mallModuleInterceptor);
        Router.setInterceptor(communityModuleInterceptor);
        Router.setInterceptor(mainModuleInterceptor);




        Router.setInterceptor(new Interceptor() {
            @Override
            public boolean intercept(Intent intent, Context context, String url, String matchedRoute, Class<? extends Activity> matchedActivity) {
                XLogUtil.log().i(String.format("[route intercept] , matchedRoute : %s ,matchedActivity : %s",matchedRoute,matchedActivity.getSimpleName()));
                boolean toStop = false;
                // Each declared method with MJBRouteIntercept whose value is empty or equals
                // matchedRoute is invoked as a static method with context and intent and must
                // return a boolean. Each call overwrites toStop, and getDeclaredMethods has no set
                // order, so with several matching methods the result is that of the last one
                // called.
                for (Method declaredMethod : matchedActivity.getDeclaredMethods()) {
                    if (declaredMethod.getAnnotation(MJBRouteIntercept.class) != null) {
                        String targetRoute = declaredMethod.getAnnotation(MJBRouteIntercept.class).value();
                        if (XTextUtil.isEmpty(targetRoute) /* 路由为空则默认拦截所有 */|| matchedRoute.equals(targetRoute)) {
                            try {
                                toStop = (boolean) declaredMethod.invoke(null, context, intent);

                            } catch (IllegalAccessException e) {
                                // On a failed call toStop keeps its earlier value, which is false
                                // if no method has run before.
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return toStop;
            }
        });
    }


    public InterceptorImpl getCommunityModuleInterceptor() {
        return communityModuleInterceptor;
    }

    public InterceptorImpl getEducationModuleInterceptor() {
        return educationModuleInterceptor;
    }

    public InterceptorImpl getJobModuleInterceptor() {
        return jobModuleInterceptor;
    }

    public InterceptorImpl getMainModuleInterceptor() {
        return mainModuleInterceptor;
    }

    public InterceptorImpl getMallModuleInterceptor() {
        return mallModuleInterceptor;
    }

    public InterceptorImpl getNoUiInterceptor() {
        return noUiInterceptor;
    }

    public static void goActivity(@Nullable Activity activity, String url ) {
        // A null activity makes this a no-op, so callers may pass a nullable reference without
        // checking it.
        if (activity == null) return;
        RouteProxy.getInstance().routeTo(activity,url);
    }

    @Override public void routeTo(final Activity activity, final String url) {

        try {
            if (XTextUtil.isEmpty(url)) return;
            try {
                // The click is logged with the url decoded as UTF-8; a decoding failure is only
                // logged, and routing goes on.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("").pageParam("").action("点击路由").actionParam("app_route", URLDecoder.decode(url, "utf-8")).build());

            } catch (Exception e) {
                XLogUtil.log().e("UnsupportedEncodingException");
            }
            // Any exception from here on, including a failed cast to ActivityRoute, lands in the
            // outer catch, and the url goes to the legacy route.
            ActivityRoute route = (ActivityRoute) Router.getRoute(url);
                route.withOpenMethodStart(activity);
                // When open returns false the new router did not open the route, so an old event
                // is counted and the legacy route gets the url.
                if (!route.open()) {
                EventStatisticsUtil.onEvent("openRoute","old",url);
                XLogUtil.log().i("new module callbackIntercept failure , use old module , route : " + url);
                legacyRoute.routeTo(activity,url);
            }else{
                XLogUtil.log().i("new module callbackIntercept success , use new module , route :" + url);
            }
        }catch (Exception e){
            EventStatisticsUtil.onEvent("openRoute","exception",url);
            XLogUtil.log().e("new module callbackIntercept exception , use old module , route :" + url,e);
            legacyRoute.routeTo(activity,url);
        }
    }
}
