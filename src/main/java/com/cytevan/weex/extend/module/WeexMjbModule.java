/*
 * Exposes native Android operations to Weex JavaScript pages through @JSMethod entry points:
 * routing, sharing, status bar, title and full-screen control of the hosting page, copying text
 * before opening WeChat, dialing, analytics, and reads of user, device and online-config data.
 * Most UI methods cast the instance context to Activity and return quietly when it is null or
 * finishing, and some act only when that Activity implements SharableHost, ToolbarHost or
 * FullScreenHost. Methods marked uiThread = false return a Map or String synchronously to
 * JavaScript, while the rest answer through a JSCallback if they answer at all.
 * postNativeNotification routes selection keys to private helpers that pull an id out of JSON and
 * post an event on the EventBus. Share outcomes return to JavaScript through shareCallback as a
 * one-entry map.
 */
package com.cytevan.weex.extend.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.cytevan.core.business_center.event_bus.ChooseGoodsEvent;
import com.cytevan.core.business_center.event_bus.ChooseNormalCourseEvent;
import com.cytevan.core.business_center.event_bus.ChooseOnlineCourseEvent;
import com.cytevan.core.business_center.models.ExtraModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.ShareExtraActionsModel;
import com.cytevan.core.business_center.models.ShareWeappModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.base.ExtraHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.Config;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.weex.extend.host.FullScreenHost;
import com.cytevan.weex.extend.host.SharableHost;
import com.cytevan.weex.extend.host.ToolbarHost;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeexMjbModule extends WXModule {

    public final static String REGISTRY_NAME = "mjb-native";
    /**
     * Key under which shareCallback reports the share outcome, so JavaScript receives {"result":
     * true} or {"result": false}.
     */
    private static final String KEY_SHARE_CALLBACK_RESULT = "result";

    public final static String DEFAULT_TITLE = "示例应用";
    /**
     * Initial capacity for the map that extraEnv fills with at most 14 entries: 11 always, plus 3
     * ABI lists on Lollipop and later.
     */
    private static final int EXTRA_ENV_CAPACITY = 15;

    /**
     * Parses params as a JSON object, reads "id" as a string and posts a ChooseGoodsEvent carrying
     * it. Null params become "", which Gson parses to null, so they take the missing-id path. A
     * numeric id such as 42 is read as "42". A missing, JSON-null or empty id throws in debug
     * builds and is dropped silently otherwise. Malformed JSON throws in debug builds and is only
     * logged otherwise.
     */
    private void postChooseGoodsEvent(String params) {
        if (params == null) {
            params = "";
        }
        Gson gson = new Gson();
        JsonObject object;
        try {
            object = gson.fromJson(params, JsonObject.class);
            String id = object == null || !object.has("id") || object.get("id").isJsonNull()
                    ? null : object.get("id").getAsString();
            if (XTextUtil.isEmpty(id)) {
                if (Config.DEBUG) {
                    throw new IllegalArgumentException("params can't include id!");
                }
                return;
            }
            EventBus.getDefault().post(new ChooseGoodsEvent(id));
        } catch (JsonSyntaxException e) {
            if (Config.DEBUG) {
                throw new IllegalArgumentException("params isn't json string! params = " + params);
            }
            XLogUtil.log().e(e);
        }
    }

    /**
     * Same parsing and id rules as postChooseGoodsEvent, but it posts a ChooseNormalCourseEvent.
     */
    private void postChooseNormalCourseEvent(String params) {
        if (params == null) {
            params = "";
        }
        Gson gson = new Gson();
        JsonObject object;
        try {
            object = gson.fromJson(params, JsonObject.class);
            String id = object == null || !object.has("id") || object.get("id").isJsonNull()
                    ? null : object.get("id").getAsString();
            if (XTextUtil.isEmpty(id)) {
                if (Config.DEBUG) {
                    throw new IllegalArgumentException("params can't include id!");
                }
                return;
            }
            EventBus.getDefault().post(new ChooseNormalCourseEvent(id));
        } catch (JsonSyntaxException e) {
            if (Config.DEBUG) {
                throw new IllegalArgumentException("params isn't json string! params = " + params);
            }
            XLogUtil.log().e(e);
        }
    }

    /**
     * Same parsing and id rules as postChooseGoodsEvent, but it posts a ChooseOnlineCourseEvent.
     */
    private void postChooseOnlineCourseEvent(String params) {
        if (params == null) {
            params = "";
        }
        Gson gson = new Gson();
        JsonObject object;
        try {
            object = gson.fromJson(params, JsonObject.class);
            String id = object == null || !object.has("id") || object.get("id").isJsonNull()
                    ? null : object.get("id").getAsString();
            if (XTextUtil.isEmpty(id)) {
                if (Config.DEBUG) {
                    throw new IllegalArgumentException("params can't include id!");
                }
                return;
            }
            EventBus.getDefault().post(new ChooseOnlineCourseEvent(id));
        } catch (JsonSyntaxException e) {
            if (Config.DEBUG) {
                throw new IllegalArgumentException("params isn't json string! params = " + params);
            }
            XLogUtil.log().e(e);
        }
    }

    /**
     * Shared by both share entry points to report a boolean outcome. A null callback is ignored,
     * so JavaScript may omit it.
     */
    public static void shareCallback(JSCallback callback, boolean result) {
        if (callback == null) return;
        Map<String, Object> params = new HashMap<>(1);
        params.put(KEY_SHARE_CALLBACK_RESULT, result);
        callback.invoke(params);
    }

    /**
     * 跳转至微信，并将content复制至剪切板
     *
     * @param content  将被复制至剪切板的数据
     * @param callback 回调 - 成功
     */
    @JSMethod
    public void addWechatFriend(final String content, final JSCallback callback) {

        // Returns without invoking the callback when there is no Activity or the content is null
        // or empty.
        final Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity == null || !XTextUtil.isNotEmpty(content)) {
            return;
        }
        try {
            // The application context's clipboard is used, so the copy does not depend on the
            // page's lifetime.
            ClipboardManager cm = (ClipboardManager) AppContextHelper.application().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) return;
            // The text is copied before WeChat is launched so it is already on the clipboard when
            // the user switches over to paste it.
            cm.setPrimaryClip(ClipData.newPlainText("wechat", content));
            XAppUtil.startWeChat(activity);
            // Success is reported with an empty string once the launch has been requested. Any
            // exception above is swallowed, and the callback is then never invoked.
            if (callback != null) {
                callback.invoke("");
            }
        } catch (Exception e) {
        }
    }

    @JSMethod
    public void enableShare(boolean enable, String params, final JSCallback callback) {
        // Does nothing unless the live Activity implements SharableHost. The share model is built
        // here and handed to the host together with the enable flag and the callback.
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof SharableHost) {
                JSONObject object;
                try {
                    object = new JSONObject(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed params fall back to an empty object, so every optString field
                    // becomes "" and share_image_only becomes false.
                    object = new JSONObject();
                }
                ShareEntityModel model = new ShareEntityModel();
                model.setTitle(object.optString("title"));
                model.setText(object.optString("text"));
                model.setImage_url(object.optString("image_url"));
                model.setLink_url(object.optString("link_url"));
                String share_entity_id = object.optString("share_entity_id");
                boolean share_image_only = object.optBoolean("share_image_only");
                // With no share_entity_id, the id is derived from the link, e.g. link_url "/a/1"
                // gives "weex|/a/1", and a missing link gives "weex|".
                if (XTextUtil.isEmpty(share_entity_id)) {
                    share_entity_id = "weex|" + model.getLink_url();
                }
                model.setShare_entity_id(share_entity_id);

                ((SharableHost) activity).enableShare(enable, model, share_image_only, callback);
            }
        }
    }

    @JSMethod(uiThread = false)
    public Map extraEnv() {
        Map data = new HashMap<String, String>(EXTRA_ENV_CAPACITY);
        data.put("statusBarHeight", String.valueOf(XScreenUtil.getStatusHeight()));
        data.put("build_id", Build.ID);
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("brand", Build.BRAND);
        data.put("product", Build.PRODUCT);
        data.put("device", Build.DEVICE);
        data.put("display", Build.DISPLAY);
        data.put("board", Build.BOARD);
        data.put("hardware", Build.HARDWARE);
        data.put("cpu_abi", XTextUtil.isEmpty(Build.CPU_ABI, ""));
        data.put("cpu_abi2", XTextUtil.isEmpty(Build.CPU_ABI2, ""));
        // The SUPPORTED_*_ABIS fields exist only from API 21, so on older devices these three keys
        // are absent. Arrays are joined with spaces, e.g. {"arm64-v8a", "armeabi-v7a"} becomes
        // "arm64-v8a armeabi-v7a".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            data.put("supported_abis", TextUtils.join(" ", Build.SUPPORTED_ABIS));
            data.put("supported_32_bit_abis", TextUtils.join(" ", Build.SUPPORTED_32_BIT_ABIS));
            data.put("supported_64_bit_abis", TextUtils.join(" ", Build.SUPPORTED_64_BIT_ABIS));
        }
        return data;
    }

    @JSMethod
    public void extraHandler(@Nullable String data, @Nullable Map callback) {
        if (data != null) {
            ExtraModel extraModel = XGsonUtil.jsonToBean(data, ExtraModel.class);
            ExtraHandler.getInstance().handle(extraModel);
        }
    }

    @JSMethod(uiThread = false)
    public Map getAccessToken() {
        Map data = new HashMap<String, Object>(2);
        if (UserDataUtil.getInstance().getLoginStatus() == true) {
            UserModel model = UserDataUtil.getInstance().getUserData();
            Map userInfoData = new HashMap<String, String>(2);
            userInfoData.put("access_token", model.getAccess_token());
            userInfoData.put("expired_date", model.getExpired_date());
            data.put("error_code", 0);
            data.put("data", userInfoData);
        } else {
            data.put("error_code", 1);
            data.put("error_description", "操作不成功");
        }
        return data;
    }

    @JSMethod(uiThread = false)
    public Map getLocation() {
        Map data = new HashMap<String, String>(1);
        data.put("city", "");
        return data;
    }

    @JSMethod(uiThread = false)
    public String getUserId() {
        if (UserDataUtil.getInstance().getLoginStatus()) {
            return UserDataUtil.getInstance().getUserData().getUid();
        }
        return "";
    }

    @JSMethod
    public void getUserRecruitmentRelated(JSCallback jsCallback) {
        jsCallback.invoke(XGsonUtil.objectToJson(UserDataUtil.getInstance().getUserData().getRecruitment_related()));
    }

    @JSMethod(uiThread = false)
    public Map isAdminUser() {
        boolean isAdmin = UserDataUtil.getInstance().getLoginStatus() && UserDataUtil.getInstance().getAdmin();
        Map data = new HashMap<String, String>(1);
        data.put("isAdmin", String.valueOf(isAdmin));
        return data;
    }


    /**
     * 跳转外部拨号界面并输入电话号码
     *
     * @param phoneNumber 手机号码
     * @param callback    回调 - 成功
     */
    @SuppressLint("MissingPermission")
    @JSMethod
    public void makeCall(final String phoneNumber, final JSCallback callback) {

        // Returns without callback when there is no Activity or the number is empty.
        final Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity == null || !XTextUtil.isNotEmpty(phoneNumber)) {
            return;
        }

        try {
            // Shows a confirmation dialog with the number as its message. XAppUtil.call runs only
            // from the dialog's positive-button callback.
            XAlertDialogUtil.myAlertDialog(activity, null, phoneNumber, "取消", null, "呼叫", new XAlertDialogUtil.Callback() {
                @Override
                public void getCallback() {
                    XAppUtil.call(phoneNumber);
                }
            });
            // The callback fires as soon as the dialog is shown, so success means the prompt
            // appeared, not that a call was placed.
            if (callback != null) {
                callback.invoke("");
            }
        } catch (Exception e) {
        }
    }

    @JSMethod(uiThread = false)
    public String onlineParameterValue(String params) {
        String value = OnlineConfigUtil.getParams(params, "");
        XLogUtil.log().i("key is " + params + " value is " + value);
        return value;
    }

    @JSMethod
    public void popSelf() {
        // Finishes the hosting Activity, which closes this Weex page.
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity != null) {
            activity.finish();
        }
    }

    @JSMethod
    public void postNativeNotification(String key, String obj) {

        if(UserDataUtil.getInstance().getLoginStatus() && UserDataUtil.getInstance().getAdmin()){
            try {
                UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("WeexMjbMod")
                        .action("接收到Weex的Native通知").actionParam("key", key).actionParam("info", obj).build();
                EventStatisticsUtil.onPageHit(userTrackerModel);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Each recognised key forwards the raw JSON payload to the matching event helper. Any
        // other key throws in debug builds and is ignored otherwise.
        switch (key) {
            case "normal-course-selection-finished":
                postChooseNormalCourseEvent(obj);
                break;
            case "online-course-selection-finished":
                postChooseOnlineCourseEvent(obj);
                break;
            case "goods-selection-finished":
                postChooseGoodsEvent(obj);
                break;
            default:
                if (Config.DEBUG) {
                    throw new IllegalArgumentException("this is not valid native notification!");
                }
                break;
        }
    }

    @JSMethod
    public void reportEvent(String eventName, @Nullable Map params) {
        Map<String, String> data = new HashMap<>(8);
        if (params != null) {
            try {
                for (Object k : params.keySet()) {
                    String v = String.valueOf(params.get(k));
                    data.put(k.toString(), v);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        EventStatisticsUtil.onEvent(eventName, data);
    }

    /**
     * 路由
     *
     * @param url   路由协议 - 路由 url
     */
    @JSMethod
    public void route(final String url) {

        final Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        RouteProxy.goActivity(activity, url);
    }

    @JSMethod
    public void setStatusBar(String color, boolean statusBarTransparent) {

        final Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity != null && !activity.isFinishing()) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything it cannot parse. That exception is not caught
            // here.
            StatusBarUtil.setStatusBarColor(activity, Color.parseColor(color));
            // The transparency flag is applied after the color, through
            // StatusBarUtil.setStatusBarMode.
            StatusBarUtil.setStatusBarMode(activity, statusBarTransparent);
        }
    }

    /**
     * 设置页面标题
     * @param title 标题文字
     */
    @JSMethod
    public void setTitle(String title) {

        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only a ToolbarHost Activity gets a title. A null or empty title is replaced by
        // DEFAULT_TITLE.
        if (activity instanceof ToolbarHost) {
            if (TextUtils.isEmpty(title)) {
                title = DEFAULT_TITLE;
            }
            ((ToolbarHost) activity).setHostTitle(title);
        }
    }

    @JSMethod
    public void socialShare(String params, final JSCallback callback) {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        JSONObject object;
        JSONObject weapp;
        JSONArray extraActions;
        try {
            object = new JSONObject(params);
            weapp = object.optJSONObject("weapp");
            extraActions = object.optJSONArray("extra_actions");
        } catch (JSONException e) {
            e.printStackTrace();
            // On malformed JSON, weapp becomes an empty object rather than null, so an all-empty
            // weapp model is still attached. Valid JSON without "weapp" yields null and attaches
            // none.
            object = new JSONObject();
            weapp = new JSONObject();
            extraActions = new JSONArray();
        }
        ShareEntityModel model = new ShareEntityModel();
        model.setTitle(object.optString("title"));
        model.setText(object.optString("text"));
        model.setImage_url(object.optString("image_url"));
        model.setLink_url(object.optString("link_url"));
        String share_entity_id = object.optString("share_entity_id");
        boolean share_image_only = object.optBoolean("share_image_only");
        if (XTextUtil.isEmpty(share_entity_id)) {
            share_entity_id = "weex|" + model.getLink_url();
        }
        model.setShare_entity_id(share_entity_id);

        if (weapp != null) {
            ShareWeappModel weappModel = new ShareWeappModel();
            weappModel.setWeappId(weapp.optString("weapp_id"));
            weappModel.setWeappType(weapp.optString("weapp_type"));
            weappModel.setImageUrl(weapp.optString("image_url"));
            weappModel.setPath(weapp.optString("path"));
            model.setWeapp(weappModel);
        }
        // Extra actions keep their array order. An empty array still sets an empty list on the
        // model.
        if (extraActions != null) {
            List<ShareExtraActionsModel> list = new ArrayList<>();
            for (int i = 0; i < extraActions.length(); i++) {
                JSONObject extraActionsItem = extraActions.optJSONObject(i);
                ShareExtraActionsModel extraActionsModel = new ShareExtraActionsModel();
                extraActionsModel.setName(extraActionsItem.optString("name"));
                extraActionsModel.setType(extraActionsItem.optString("type"));
                extraActionsModel.setData(extraActionsItem.optString("data"));
                extraActionsModel.setIcon(extraActionsItem.optString("icon"));
                list.add(extraActionsModel);
            }
            model.setExtraActions(list);
        }

        // onComplete and onH5ShareSuccess report true and onError reports false. This listener
        // defines no other outcome that would reach the callback.
        ShareUtil.getInstance().openShareWindow(activity, model, share_image_only, new ShareUtil.OnShareAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media) {
                shareCallback(callback, true);
            }

            @Override
            public void onError() {
                shareCallback(callback, false);
            }

            @Override
            public void onH5ShareSuccess() {
                shareCallback(callback, true);
            }
        });
    }

    @JSMethod
    public void startFullScreen() {

        // Full-screen mode is delegated to the Activity only if it implements FullScreenHost;
        // otherwise the call does nothing.
        final Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof FullScreenHost) {
                ((FullScreenHost) activity).startFullScreen();
            }
        }
    }

    @JSMethod(uiThread = false)
    public Map supportEnv() {
        Map data = new HashMap<String, String>(1);
        //富文本
        data.put("mjb-richtext", "true");
        return data;
    }

    @JSMethod
    public void track(String page, String pageParam , String action, Boolean isOutpoint, Map params) {
        // isOutpoint is sent as "1" or "0". The page, pageParam and action go straight into the
        // builder.
        UserTrackerModel.Builder b = new UserTrackerModel.Builder(page).action(action).pageParam(pageParam).isOutpoint(isOutpoint ? "1" : "0");
        if (params != null) {
            String v;
            try {
                // Values are stringified as in reportEvent. An exception stops adding parameters,
                // but the hit is still built and sent with those added so far.
                for (Object k : params.keySet()) {
                    // 所有参数值统一转为String
                    v = String.valueOf(params.get(k));
                    b.actionParam(k.toString(),v);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UserTrackerModel userTrackerModel = b.build();
        EventStatisticsUtil.onPageHit(userTrackerModel);
    }


    /**
     * 跳转至webview页面
     *
     * @param url 路由 url
     */
    @JSMethod
    public void triggerWebView(String url) {

        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String hrefUrl = "lorroro://openurl_in_app?url=" + url;
        RouteProxy.goActivity(activity, hrefUrl);
        // The current page is finished after routing, so the web view takes its place instead of
        // stacking above it.
        activity.finish();
    }

}
