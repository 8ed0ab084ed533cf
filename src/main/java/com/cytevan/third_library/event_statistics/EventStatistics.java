/*
 * Singleton facade that forwards analytics calls to two trackers. Custom events go both to
 * MobclickAgent and, through sendEventHit, to the default tracker of the MANService. Page hits,
 * page properties, network timings and the user account go to the MANService only, activity pause
 * and resume go to both, and onKillProcess goes only to MobclickAgent. The MANService is fetched
 * from MANServiceProvider by init, or lazily by whichever method first needs it, and is then kept
 * in the shared field. onEventStart and onEventEnd share one pending event name and start time, so
 * only one timed event is tracked at a time.
 */
package com.cytevan.third_library.event_statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANPageHitBuilder;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.cytevan.core.support.utils.helper.ChannelHelper;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class EventStatistics {
    public static final String CHANNEL_BAIDU = "BaiDu";
    public static final String CHANNEL_XIAOMI = "XiaoMi";
    private MANService manService;
    /**
     * Stays at this fallback text until init replaces it with ChannelHelper's result, which may be
     * null; getChannel restores the fallback in that case, so it never returns null.
     */
    private String channel = "UnKnown";
    /**
     * Name and System.currentTimeMillis() value of the single timed event set by onEventStart; a
     * later onEventStart overwrites both, and onEventEnd does not reset them.
     */
    String currentEventName = "";
    long eventStartTime;

    /**
     * The instance is created when EventStatisticsHolder is first loaded, which happens on the
     * first call here; JVM class initialisation makes sure it is created only once.
     */
    public static EventStatistics getInstance() {
        return EventStatisticsHolder.INSTANCE;
    }

    private EventStatistics() {

    }

    private static class EventStatisticsHolder {
        private static EventStatistics INSTANCE = new EventStatistics();
    }

    /**
     * Uses manService as set by init or by one of the methods that fetch it lazily, and like them
     * fetches it if it is not set yet.
     */
    void sendEventHit(String eventName, ArrayMap<String, String> properties) {
        if (manService == null) {
            manService = MANServiceProvider.getService();
        }
        MANHitBuilders.MANCustomHitBuilder customHitBuilder = new MANHitBuilders.MANCustomHitBuilder(eventName);
        customHitBuilder.setProperties(properties);
        manService.getMANAnalytics().getDefaultTracker().send(customHitBuilder.build());
    }

    @NonNull
    public String getChannel() {
        if (channel == null) {
            channel = "UnKnown";
        }
        return channel;
    }

    /**
     * useUmeng is not read here; init only makes sure manService is set and records the channel of
     * the given application.
     */
    public void init(Application application, boolean useUmeng) {
        if (manService == null) {
            manService = MANServiceProvider.getService();
        }
        channel = ChannelHelper.getChannel(application);
    }

    /**
     * A null or empty key adds no pair, so the map then holds only userIdentity; userIdentity is
     * put last, so a caller key with that same name is overwritten.
     */
    public void onEvent(Context context, String eventId, String userIdentity, String key, String value) {
        ArrayMap<String, String> map = new ArrayMap<>();
        if (!TextUtils.isEmpty(key)) {
            map.put(key, value);
        }
        map.put("userIdentity", userIdentity);

        MobclickAgent.onEvent(context, eventId, map);
        sendEventHit(eventId, map);

        map.clear();
    }

    /**
     * Sends nothing unless event equals the pending name from onEventStart. Example: start at 1000
     * ms and end at 3500 ms sends a value of 2500. Because the pending state is kept, a second
     * call with the same name reports the longer elapsed time again.
     */
    public void onEventEnd(Context context, String event) {
        if (currentEventName == null) {
            return;
        }
        if (currentEventName.equals(event)) {
            // Elapsed milliseconds since onEventStart are narrowed to int before sending.
            MobclickAgent.onEventValue(context, event, null, (int) (System.currentTimeMillis() - eventStartTime));
        }
    }

    public void onEventStart(String event) {
        currentEventName = event;
        eventStartTime = System.currentTimeMillis();
    }

    public void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    /**
     * 用户行为埋点页面PV
     */
    public void onPageHit(UserTrackerModel userTrackerModel, String userId) {
        if (manService == null) {
            manService = MANServiceProvider.getService();
        }
        MANPageHitBuilder pageHitBuilder = new MANPageHitBuilder("UserTracker");
        pageHitBuilder.setProperties(userTrackerModel.getProperties(userId));
        manService.getMANAnalytics().getDefaultTracker().send(pageHitBuilder.build());
    }

    /**
     * Sends nothing for a null or empty map; unlike the model overload, the given map is used as
     * the page properties without any added fields.
     */
    public void onPageHit(Map<String, String> pageProperties) {
        if (pageProperties != null && !pageProperties.isEmpty()) {
            if (manService == null) {
                manService = MANServiceProvider.getService();
            }
            MANPageHitBuilder pageHitBuilder = new MANPageHitBuilder("UserTracker");
            pageHitBuilder.setProperties(pageProperties);
            manService.getMANAnalytics().getDefaultTracker().send(pageHitBuilder.build());
        }
    }

    /**
     * Calls MobclickAgent first and then the MAN page helper; it is the counterpart of onResume
     * for the same activity.
     */
    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
        if (manService == null) {
            manService = MANServiceProvider.getService();
        }
        manService.getMANPageHitHelper().pageDisAppear(activity);
    }

    @Deprecated
    public void onPause(Fragment fragment) {
    }

    public void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
        if (manService == null) {
            manService = MANServiceProvider.getService();
        }
        manService.getMANPageHitHelper().pageAppear(activity);
    }
    @Deprecated
    public void onResume(Fragment fragment) {
    }

    /**
     * 页面可见状态，更新页面属性
     */
    public void onResumeUpdatePageProperties(Map<String, String> properties) {
        if(manService == null){
            manService = MANServiceProvider.getService();
        }
        if(properties!=null){
            manService.getMANPageHitHelper().updatePageProperties(properties);
        }
    }


    /**
     * Unlike the single-pair overload, keys are put without an emptiness check. If key1 equals
     * key2, the later value wins, and userIdentity overrides any key with the same name.
     */
    public void onEvent(Context context, String eventId, String userIdentity, String key1, String value1, String key2, String value2) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        map.put("userIdentity", userIdentity);

        MobclickAgent.onEvent(context, eventId, map);
        sendEventHit(eventId, map);

        map.clear();
    }

    public void onEvent(Context context, String eventId, String userIdentity, String key1, String value1, String key2, String value2, String key3, String value3) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put("userIdentity", userIdentity);

        MobclickAgent.onEvent(context, eventId, map);
        sendEventHit(eventId, map);

        map.clear();
    }

    /**
     * The caller's map is changed: userIdentity is added, and the map is emptied after sending, so
     * callers must not expect its contents afterwards.
     */
    public void onEvent(Context context, String eventId, String userIdentity, ArrayMap<String, String> arrayMap) {
        if (arrayMap == null) {
            arrayMap = new ArrayMap<>();
        }
        arrayMap.put("userIdentity", userIdentity);

        MobclickAgent.onEvent(context, eventId, arrayMap);
        sendEventHit(eventId, arrayMap);

        arrayMap.clear();
    }

    /**
     * Copies params into a new map, so unlike the ArrayMap overload the caller's map is left
     * unchanged.
     */
    public void onEvent(Context context, String eventId, String userIdentity, Map<String, String> params) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        if (params != null) {
            arrayMap.putAll(params);
        }
        arrayMap.put("userIdentity", userIdentity);

        MobclickAgent.onEvent(context, eventId, arrayMap);
        sendEventHit(eventId, arrayMap);

        arrayMap.clear();
    }



    /**
     * Sends only the userIdentity pair to both trackers and leaves the local map uncleared.
     */
    public void onUMEvent(Context context, String eventId, String userIdentity) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("userIdentity", userIdentity);
        MobclickAgent.onEvent(context, eventId, arrayMap);

        sendEventHit(eventId, arrayMap);
    }

    /**
     * Timing hits must be recorded on the builder before this call, because buildMAN is invoked
     * here.
     */
    public void sendNetworkEvent(NetworkEventBuilder networkEventBuilder) {
        if(manService == null){
            manService = MANServiceProvider.getService();
        }
        manService.getMANAnalytics().getDefaultTracker().send(networkEventBuilder.buildMAN());
    }

    public void setDebugMode(boolean isDebug) {
        if(manService == null){

        }
    }

    /**
     * Sets the account on the MANService analytics only; MobclickAgent is not told.
     */
    public void updateUserAccount(String name, String usertag) {
        if (manService == null) {
            manService = MANServiceProvider.getService();
        }
        manService.getMANAnalytics().updateUserAccount(name, usertag);
    }
}
