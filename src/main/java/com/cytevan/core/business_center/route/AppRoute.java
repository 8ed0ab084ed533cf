package com.cytevan.core.business_center.route;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.cytevan.core.business_center.content.intents.VideoIntent;
import com.cytevan.core.business_center.event_bus.ErrorEvent;
import com.cytevan.core.business_center.widgets.popup.UpdatePopupWindow;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.ypy.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Deprecated
public class AppRoute implements IMJBRoute {

    /**
     * Last route given to navigate, kept so an identical route arriving within a fast click can be
     * dropped.
     */
    private static String lastRoute;
    /**
     * Shared across calls: parseRoute clears and refills it for each route before
     * AppRouteCenter.open receives it.
     */
    private static Bundle routeParams = new Bundle();
    private static final String SCHEME_PREFIX = "lorroro://";

    private AppRoute() {}

    public static AppRoute getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the single instance until getInstance first touches it.
     */
    private static class InstanceHolder {
        private static AppRoute INSTANCE = new AppRoute();
    }

    /**
     * Ignores an empty route; otherwise navigates with no extras, so only the route's own query
     * parameters reach routeParams.
     */
    public static void goActivity(Activity activity, String route) {
        if (!XTextUtil.isEmpty(route)){
            AppRoute.getInstance().navigate(activity, route, null);
        }
    }

    public static void openVideo(Activity activity,String url) {
        try {
            // The video URL is URL-encoded so its own ? and & stay inside the video_url parameter
            // when parseRoute splits the query.
            AppRoute.getInstance().navigate(activity, SCHEME_PREFIX+"open_video?video_url="+ URLEncoder.encode(url,"utf-8"), null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void openVideo(Activity activity,VideoIntent intent) {
        try {
            // The URL and cover are encoded; format is appended as given.
            AppRoute.getInstance().navigate(activity, SCHEME_PREFIX+"open_video?video_url="+ URLEncoder.encode(intent.url,"utf-8")+"&format="+intent.format+"&cover="+Uri.encode(intent.cover)+"&type=playback", null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void goSharesDetail(Activity activity,String id) {
        goActivity(activity,SCHEME_PREFIX+"opus?id="+id);
    }

    public static void goShareSearchResult(Activity activity, String keyword) {
        goActivity(activity,SCHEME_PREFIX+"opus_search?keyword="+Uri.encode(keyword));
    }

    public static void goCompanyDetail(Activity activity, String companyId, boolean showMoreEntrance) {
        goActivity(activity, String.format("lorroro://companys/%s?show_more_data_entrance=%s", companyId, showMoreEntrance ? 1 : 0));
    }

    public static void goResumeDetail(Activity activity, String resumeId, boolean showMoreEntrance) {
        goActivity(activity, String.format("lorroro://resumes?resume_id=%s&show_more_data_entrance=%s", resumeId, showMoreEntrance ? 1 : 0));
    }

    HandleErrorCallback handleErrorCallback = null;

    /**
     * Order matters here: the duplicate check reads lastRoute before it is overwritten, and
     * parseRoute must fill routeParams before open reads it.
     */
    private void navigate(Activity activity, String uriStr, Bundle extras) {
        //使防止重复点击
        if (XUtil.isFastClick() && lastRoute.equals(uriStr)) {
            return;
        }

        lastRoute = uriStr.intern();
        XLogUtil.log().e("route:" + lastRoute);
        AppRouteCenter center = AppRouteCenter.getInstance();
        try {
            uriStr = parseRoute(uriStr, extras);
            center.open(uriStr, routeParams, activity);
        } catch (AppRouteCenter.RouteNotFoundException e) {
            // A route that AppRouteCenter does not know prompts an update check instead of going
            // to the error callback.
            UpdatePopupWindow.checkUpdateNewest(activity, false);
            e.printStackTrace();
        } catch (Exception e) {
            handleError(activity, e);
        }
    }

    /**
     * Without a HandleErrorCallback set, the error is only printed.
     */
    private void handleError(Activity activity, Throwable e) {
        e.printStackTrace();
        if(handleErrorCallback!=null) handleErrorCallback.handle(activity, e);
    }


    public interface HandleErrorCallback {
        void handle(Activity activity, Throwable e);
    }

    private static String parseRoute(String route, Bundle extras) {
        String result = route.intern();

        // 目标： 1.去参数 2.解析参数
        if (route.startsWith(SCHEME_PREFIX)) {
            //标准路由，直接分离参数
            Uri uri = Uri.parse(route);
            String authority = uri.getAuthority() != null ? uri.getAuthority() : "";
            String path = uri.getPath() != null ? uri.getPath() : "";
            result = (authority + path).replace(".json", "").intern();
            // getQueryParameterNames throws for opaque URIs, so parameters are read only from
            // hierarchical ones.
            if (!uri.isOpaque()) {
                for (String key : uri.getQueryParameterNames()) {
                    if (extras == null) extras = new Bundle();
                    extras.putString(key, uri.getQueryParameter(key));
                }
            }
        } else if (!route.contains("://") && !route.contains("%3a%2f%2f")) {
            //包含参数的新标准的Web路由格式：  web_view?url=urlstring
            Uri uri = Uri.parse(route);
            String authority = uri.getAuthority() != null ? uri.getAuthority() : "";
            String path = uri.getPath() != null ? uri.getPath() : "";
            // A relative route such as web_view?url=x has no authority, so the key is the path
            // web_view and url becomes an extra.
            result = (authority + path).replace(".json", "").intern();
            if (!uri.isOpaque()) {
                for (String key : uri.getQueryParameterNames()) {
                    if (extras == null) extras = new Bundle();
                    extras.putString(key, uri.getQueryParameter(key));
                }
            }
        } else {
            //非标准路由，将其中 http(s) 链接部分编码
            if (route.contains("http://")) {
                try {
                    result = route.substring(0, route.indexOf("http://")) + URLEncoder.encode(route.substring(route.indexOf("http://")), "utf-8").intern();
                } catch (UnsupportedEncodingException ignored) {
                }
            } else if (route.contains("https://")) {
                try {
                    result = route.substring(0, route.indexOf("https://")) + URLEncoder.encode(route.substring(route.indexOf("https://")), "utf-8").intern();
                } catch (UnsupportedEncodingException ignored) {
                }
            }
        }
        // The previous route's parameters are cleared first so they never carry over into this
        // navigation.
        routeParams.clear();
        if (extras != null)
            routeParams.putAll(extras);

        return result;
    }

    public void cleanRoute() {
        AppRouteCenter center = AppRouteCenter.getInstance();
        if (center != null)
            center.cleanContext();
    }

    @Override
    public void routeTo(Activity activity, String route) {
        goActivity(activity, route);
    }

    public void initMap(String filename, AppRouteCenter.RouterCallback callback) {
        AppRouteCenter.getInstance().map(filename, callback);
    }

    /**
     * Posts the code as an ErrorEvent; an instance that has called register receives it in
     * onEvent.
     */
    public void post(int error_code, String error_description) {
        EventBus.getDefault().post(new ErrorEvent(error_code, error_description));
    }

    OnAppRouteCallBack appRouteCallBack;

    public void setOnAppRouteCallBack(OnAppRouteCallBack appRouteCallBack) {
        this.appRouteCallBack = appRouteCallBack;
    }

    public void removeOnAppRouteCallBack() {
        appRouteCallBack = null;
    }

    public void setHandleErrorCallback(HandleErrorCallback handleErrorCallback) {
        this.handleErrorCallback = handleErrorCallback;
    }

    public interface OnAppRouteCallBack {
        void success(int error_code);

        void fail(int error_code, String error_description);
    }

    /**
     * Must be called before posted events reach onEvent; pair it with unregister.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * Code 0 is reported as success and any other code as failure with its description; with no
     * callback set, the event is dropped.
     */
    public void onEvent(ErrorEvent event) {
        if (appRouteCallBack != null) {
            if (event.error_code == 0) {
                appRouteCallBack.success(event.error_code);
            } else {
                appRouteCallBack.fail(event.error_code, event.error_description);
            }
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }


}
