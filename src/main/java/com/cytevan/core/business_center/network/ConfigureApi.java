/*
 * Static helpers for device registration, event tracking, launch reporting, push configuration and
 * code verification. Calls are built on two Retrofit service interfaces: one comes from
 * ServiceFactory.create and the other from createV3. Each call is handed to initialEnqueue with a
 * response handler. Device reporting keeps its state in shared preferences. FIRST_REPORT_DEVICE
 * records whether a report has succeeded yet and feeds the is_new_installed flag. The DEVICE key
 * lets the no-argument putDevice keep trying until one report succeeds. Methods without a context
 * parameter use BusinessApp.getInstance() as the context.
 */
package com.cytevan.core.business_center.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.util.ArrayMap;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.MJLOVE;
import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.PushConfigModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public class ConfigureApi extends BaseRetrofitApi {

    /**
     * The form-encoded endpoints send their map or field as the request body; getConfig sends only
     * the fields selector as a query parameter.
     */
    private interface ConfigureService {
        @FormUrlEncoded
        @POST("events.json")
        Call<JsonRestfulHeadPublicDataResult> postEvents(@FieldMap Map<String, String> parameters);

        @GET("push/config.json")
        Call<JsonRestfulHeadPublicDataResult> getConfig(@Query("fields") String fields);

        @FormUrlEncoded
        @PUT("push/config.json")
        Call<JsonRestfulHeadPublicDataResult> putConfig(@FieldMap Map<String, String> parameters);

        @FormUrlEncoded
        @POST("verification_code/verify.json")
        Call<JsonRestfulHeadPublicDataResult> postVerifyHumman(@Field("code") String code);

    }

    /**
     * 通过 V3 接口地址创建
     */
    private interface ConfigureServiceV3 {
        /**
         * Device and launch reports go through this interface, so they use the createV3 service
         * rather than the one behind ConfigureService.
         */
        @FormUrlEncoded
        @PUT("user/device.json")
        Call<JsonRestfulHeadPublicDataResult> putUserDevice(@FieldMap Map<String, String> parameters);

        @FormUrlEncoded
        @POST("report/launch.json")
        Call<JsonRestfulHeadPublicDataResult> postReportLaunch(@Field("app_route") String appRoute);
    }


    private static ConfigureService createConfigureService() {
        return ServiceFactory.getInstance().create(ConfigureService.class);
    }

    private static ConfigureServiceV3 createConfigureServiceV3() {
        return ServiceFactory.getInstance().createV3(ConfigureServiceV3.class);
    }

    /**
     * Builds the device report map, merges in the caller's entries and sends it. callback may be
     * null; even then, a successful reply still clears FIRST_REPORT_DEVICE.
     */
    public static void putDevice(Map<String, String> map, final SimpleCallbackResponseHandler callback) {
        // allow_push is "1" only when XAppUtil.allowedPush returns true and the PUSH_STOP
        // preference is not true; a missing PUSH_STOP counts as false.
        String allowPush = XAppUtil.allowedPush(AppContextHelper.getContext()) && !XSharePreferencesUtil.getBoolean("PUSH_STOP", false) ? "1" : "0";
        // The non-short-circuit & means isFirstInstallForMJL always runs. The result is "1" only
        // when FIRST_REPORT_DEVICE is still true (true when absent) and the package has not been
        // updated since install.
        String firstInstall = XSharePreferencesUtil.getBoolean("FIRST_REPORT_DEVICE", true) & isFirstInstallForMJL(AppContextHelper.getContext()) ? "1" : "0";
        Map<String, String> maps = new ArrayMap<String, String>();
        // The "" + prefix turns each getter result into a String, and a null result becomes the
        // text "null".
        maps.put("device_model", "" + XAppUtil.getModel());
        maps.put("os", "Android " + XAppUtil.getRelease());
        maps.put("device_trace_id", "" + XAppUtil.getIMEI());
        maps.put("allow_push", allowPush);
        maps.put("android_id", "" + XAppUtil.getDeviceAndroidId());
        maps.put("is_new_installed", firstInstall);

        // Caller entries go in last, so a key such as allow_push in map replaces the computed
        // value; a null map sends only the defaults.
        if (null != map) {
            maps.putAll(map);
        }

        // This wrapper handler is what receives the response; it forwards to callback and updates
        // the preference.
        initialEnqueue(BusinessApp.getInstance(), createConfigureServiceV3().putUserDevice(maps), new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                onDeviceReported(data);
            }

            // A helper called from onJsonDataSuccess, not an override.
            public void onDeviceReported(JsonElement element) {
                if (null != callback) {
                    callback.onJsonDataSuccess(element);
                }

                // Cleared after the callback has run, so every later report sends is_new_installed
                // "0". A failed report leaves the flag true for the next attempt.
                XSharePreferencesUtil.putBoolean("FIRST_REPORT_DEVICE", false);
            }

            @Override
            public boolean onError(int errorCode, String errorMessage) {
                if (null != callback) {
                    callback.onError(errorCode, errorMessage);
                }
                // Errors are forwarded to callback first, and the base handler's result is then
                // returned, so its default handling still applies.
                return super.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Reports only while DEVICE is false. A success sets it true, so every later call does
     * nothing, while a failure leaves it false and the next call retries.
     */
    public static void putDevice() {
        boolean isReportedDevice = XSharePreferencesUtil.getBoolean(MJLOVE.MyPreferencesKey.DEVICE, false);
        if (!isReportedDevice) {
            putDevice(null, new SimpleCallbackResponseHandler() {
                @Override
                public void onJsonDataSuccess(JsonElement data) {
                    onDeviceReported(data);
                }

                // Runs inside the wrapper's success path, before the wrapper clears
                // FIRST_REPORT_DEVICE.
                public void onDeviceReported(JsonElement element) {
                    XSharePreferencesUtil.putBoolean(MJLOVE.MyPreferencesKey.DEVICE, true);
                }
            });
        }
    }

    /**
     * 判断是否第一次安装
     *
     * @return true or false
     */
    private static boolean isFirstInstallForMJL(Context context) {
        // Looks up this app's own package. Equal first-install and last-update times mean no
        // update has been installed since the first install; a fresh install has both times the
        // same.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = pi.firstInstallTime;
            long lastUpdateTime = pi.lastUpdateTime;
            if (firstInstallTime == lastUpdateTime) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is logged and treated as not a first install.
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 事件统计
     */
    public static void postEvents(String eventId, Map<String, String> map, final XResponseHandler responseHandler) {
        // event_id goes in first, so an "event_id" key in map replaces eventId; a null map sends
        // only event_id.
        Map<String, String> maps = new ArrayMap<String, String>();
        maps.put("event_id", eventId);
        if (null != map) {
            maps.putAll(map);
        }
        initialEnqueue(BusinessApp.getInstance(), createConfigureService().postEvents(maps), responseHandler);
    }

    /**
     * Sent through the V3 service with app_route as its single form field.
     */
    public static void postReportLaunch(String appRoute, final XResponseHandler responseHandler) {
        initialEnqueue(BusinessApp.getInstance(), createConfigureServiceV3().postReportLaunch(appRoute), responseHandler);
    }

    /**
     * 读取设置的Push状态---远程获取
     */
    public static void getConfig(Context context, final XResponseHandler responseHandler) {
        // The fields query is built by BaseModel from PushConfigModel's fields.
        initialEnqueue(context, createConfigureService().getConfig(BaseModel.tofieldToSpecialString(PushConfigModel.class)), responseHandler);
    }

    /**
     * change Config
     */
    public static void putConfig(Context context, Map<String, String> map, final XResponseHandler responseHandler) {
        // Retrofit rejects a null @FieldMap, so a null map becomes an empty one and the PUT is
        // still sent.
        if (null == map) {
            map = new ArrayMap<String, String>();
        }
        initialEnqueue(context, createConfigureService().putConfig(map), responseHandler);
    }


    /**
     * 验证验证码是否合法
     */
    public static void postVerifyHunman(String code, final XResponseHandler responseHandler) {
        // Uses the application instance as the context rather than a caller's context; code is
        // sent as the single "code" form field.
        initialEnqueue(BusinessApp.getInstance(), createConfigureService().postVerifyHumman(code), responseHandler);
    }
}
