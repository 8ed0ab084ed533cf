/*
 * Sends tracking data through a service on the track-static base: API request reports, app log
 * entries, and batches for a log-forwarding service. track and trackAppLog attach app and device
 * context such as uid, version name and code, OS release, model and network type. track subscribes
 * itself on RxHelper's schedulers and discards the result. The other methods return an Observable
 * that sends nothing until the caller subscribes. trackAppStartCost and trackWebLog both go
 * through trackAppLog, each with a fixed log_type.
 */
package com.cytevan.core.business_center.network;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.statistics.alilog.AliUploadLogHelper;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XNetUtil;
import com.cytevan.third_library.event_statistics.EventStatistics;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public class OtherApi extends BaseRetrofitApi {

    /**
     * The log_type values trackAppLog sends for start-cost and web logs.
     */
    final class LogType {
        static final String WEB = "web";
        static final String APP_START = "app_start";
    }

    /**
     * The list becomes a JSON array of strings; that array is used to compute the Authorization
     * value and is then sent as the body text.
     */
    public static Observable<String> aliLog(List<String> array) {
        JSONArray jsonArray = new JSONArray(array);
        Map<String, String> headerMaps = new HashMap<>();
        headerMaps.put("accept", "application/json");
        headerMaps.put("content-type", "application/json");
        // date is the current time in the helper's GMT text format.
        headerMaps.put("date", AliUploadLogHelper.toGMTString(new Date()));
        headerMaps.put("accept", "application/json");
        // Authorization is computed from the same array that becomes the body, so the two must be
        // built from identical data.
        headerMaps.put("Authorization", AliUploadLogHelper.getAuthorization(jsonArray));
        headerMaps.put("Content-Encoding", "gzip");

        // The query names the business and carries the helper's customer code and token.
        Map<String, String> queryMap = new ArrayMap<>();
        queryMap.put("businessName", "recommend");
        queryMap.put("customerName", AliUploadLogHelper.biz_code);
        queryMap.put("token", AliUploadLogHelper.token);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonArray.toString());

        // An absolute @Url replaces the service's base URL for this one call.
        return getService().aliLog("http://log-forward.example/forward/request?type=recommend_engine", headerMaps, queryMap, body);
    }

    private interface TrackApiService {

        @GET("track")
        Observable<Void> track(@QueryMap Map<String, String> params);

        @GET
        Observable<String> trackAppStartCost(@Url String baseUrl, @QueryMap Map<String, String> params);

        @POST
        Observable<String> aliLog(@Url String baseUrl, @HeaderMap Map<String, String> headerMaps, @QueryMap Map<String, String> queryParams, @Body RequestBody requestBody);
    }

    private static TrackApiService getService() {
        // Cached by ServiceFactory under the track-static key, so all three methods share one
        // proxy.
        return ServiceFactory.getInstance().createTrackStatic(TrackApiService.class);
    }

    /**
     * Reports one request's method, url, status and headers with app and device details; appending
     * "" turns any null argument into the text "null", e.g. a null errMsg is sent as err_msg=null.
     */
    public static void track(String method, String statusCode, String url, String headers, String errMsg) {
        Map<String, String> params = new ArrayMap<>();
        params.put("APIVersion", "0.6.0");
        params.put("method", method + "");
        params.put("url", url + "");
        params.put("status_code", statusCode + "");
        params.put("headers", headers + "");
        params.put("uid", UserDataUtil.getInstance().getUserData().getUid() + "");
        params.put("release_version", XAppUtil.getVersionName(BusinessApp.getInstance()) + "");
        params.put("debug_version", XAppUtil.getVersionCode(BusinessApp.getInstance()) + "");
        params.put("os", "Android " + XAppUtil.getRelease());
        params.put("net_type", XNetUtil.getCurrentNetworkType(BusinessApp.getInstance()) + "");
        params.put("device_model", XAppUtil.getModel());
        params.put("err_msg", errMsg + "");

        // Fire and forget: RxHelper.applySchedule sets the threads and RxHelper.empty receives the
        // result, so nothing reaches the caller.
        getService().track(params).compose(RxHelper.applySchedule()).subscribe(RxHelper.empty());
    }

    /**
     * The defaults are written first and params is merged last, so a caller key such as os or
     * log_type replaces the default; null params adds nothing.
     */
    public static Observable<String> trackAppLog(String logType, Map<String, String> params) {
        Map<String, String> paramsResult = new HashMap<>();
        paramsResult.clear();

        paramsResult.put("APIVersion", "0.6.0");
        paramsResult.put("uid", UserDataUtil.getInstance().getUserData().getUid() + "");
        paramsResult.put("release_version", XAppUtil.getVersionName(BusinessApp.getInstance()) + "");
        paramsResult.put("debug_version", XAppUtil.getVersionCode(BusinessApp.getInstance()) + "");
        paramsResult.put("os", "Android " + XAppUtil.getRelease());
        paramsResult.put("device_model", XAppUtil.getModel());

        paramsResult.put("device_brand", XAppUtil.getBrand());
        paramsResult.put("os", "Android " + XAppUtil.getRelease());
        // The channel comes from EventStatistics.
        paramsResult.put("channel", EventStatistics.getInstance().getChannel());
        paramsResult.put("net_type", XNetUtil.getCurrentNetworkType(BusinessApp.getInstance()) + "");
        paramsResult.put("device_model", XAppUtil.getModel());

        paramsResult.put("log_type", logType);

        if (params != null) {
            paramsResult.putAll(params);
        }

        // The endpoint is called with GET, so every entry, including the caller's, goes into the
        // query string.
        return getService().trackAppStartCost("http://app-log.example/logstores/app-log/track", paramsResult);
    }

    public static Observable<String> trackAppStartCost(long cost, String startupType, String endPoint) {
        // A start's cost in milliseconds, its start type and the point where it ended.
        Map<String, String> params = new HashMap<>();
        params.put("cost", String.valueOf(cost));
        params.put("startup_type", startupType);
        params.put("end_point", endPoint);
        // cost becomes decimal text, e.g. 1250 is sent as cost=1250, with log_type app_start.
        return trackAppLog(LogType.APP_START, params);
    }

    public static Observable<String> trackWebLog(Map<String, String> params) {
        // The caller's params go out with log_type web unless they carry their own log_type.
        return trackAppLog(LogType.WEB, params);
    }
}
