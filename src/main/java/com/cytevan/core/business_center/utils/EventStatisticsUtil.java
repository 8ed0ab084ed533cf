/*
 * Forwards analytics calls to the EventStatistics singleton. Most event and page-hit methods also
 * send the same data to StatisticsLogDelegate, so both receive identical records. The event
 * overloads attach the current user's identity as the user id, while the page-hit methods attach
 * the uid only when a user is logged in. The lifecycle, timing and account methods pass their
 * arguments straight through to EventStatistics.
 */
package com.cytevan.core.business_center.utils;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.utils.statistics.StatisticsLogDelegate;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.third_library.event_statistics.EventStatistics;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.Map;

/**
 * 统计上报工具类
 */
public class EventStatisticsUtil {

    /**
     * 调用onResume时，更新一些属性
     *
     * @param properties: 属性
     */
    public static void onResumeUpdatePageProperties(Map<String, String> properties) {
        EventStatistics.getInstance().onResumeUpdatePageProperties(properties);
    }

    /**
     * 上报统计
     */
    public static void onEvent(String event_id, String extra_key0, String extra_value0) {
        // The user id is the string form of the identity in UserDataUtil's user data; this is read
        // on every call and never cached.
        String userId = String.valueOf(UserDataUtil.getInstance().getUserData().getIdentity());
        EventStatistics.getInstance().onEvent(BusinessApp.getInstance(), event_id,userId,extra_key0, extra_value0);
        StatisticsLogDelegate.getInstance().logEvent(event_id, userId, extra_key0, extra_value0);
    }

    /**
     * 上报统计
     */
    public static void onEvent(String event_id, Map<String, String> properties) {
        String userId = String.valueOf(UserDataUtil.getInstance().getUserData().getIdentity());
        EventStatistics.getInstance().onEvent(BusinessApp.getInstance(), event_id, userId,properties);
        StatisticsLogDelegate.getInstance().logEvent(event_id, userId, properties);
    }

    /**
     * 上报统计
     */
    public static void onEvent(String event_id, String extra_key0, String extra_value0, String extra_key1, String extra_value1) {
        String userId = String.valueOf(UserDataUtil.getInstance().getUserData().getIdentity());
        EventStatistics.getInstance().onEvent(BusinessApp.getInstance(), event_id,userId,extra_key0, extra_value0,extra_key1,extra_value1);
        StatisticsLogDelegate.getInstance().logEvent(event_id, userId, extra_key0, extra_value0,extra_key1,extra_value1);
    }

    /**
     * 上报统计
     */
    public static void onEvent(String event_id, String extra_key0, String extra_value0,String extra_key1, String extra_value1, String extra_key2, String extra_value2) {
        String userId = String.valueOf(UserDataUtil.getInstance().getUserData().getIdentity());
        EventStatistics.getInstance().onEvent(BusinessApp.getInstance(), event_id,userId,extra_key0, extra_value0,extra_key1,extra_value1,extra_key2,extra_value2);
        StatisticsLogDelegate.getInstance().logEvent(event_id, userId, extra_key0, extra_value0,extra_key1,extra_value1,extra_key2,extra_value2);
    }

    /**
     * 上报统计
     */
    public static void onEvent(String event_id, ArrayMap<String, String> properties) {
        String userId = String.valueOf(UserDataUtil.getInstance().getUserData().getIdentity());
        // An argument whose static type is ArrayMap picks this overload over the Map one; the two
        // behave the same here.
        EventStatistics.getInstance().onEvent(BusinessApp.getInstance(), event_id,userId,properties);
        StatisticsLogDelegate.getInstance().logEvent(event_id, userId, properties);
    }

    /**
     * 上报统计
     */
    public static void onEventStart(String tag) {
        // Only the tag is passed on, and the application instance is not needed. onEventEnd passes
        // the application along with the event id.
        EventStatistics.getInstance().onEventStart(tag);
    }

    /**
     * 上报统计
     */
    public static void onEventEnd(String eventId) {
        EventStatistics.getInstance().onEventEnd(BusinessApp.getInstance(), eventId);
    }

    /**
     * 上报统计
     */
    public static void onPause(Activity mContext) {
        EventStatistics.getInstance().onPause(mContext);
    }

    /**
     * 上报统计
     */
    public static void onResume(Activity mContext) {
        EventStatistics.getInstance().onResume(mContext);
    }

    /**
     * 更新用户账号与别名
     */
    public static void updateUserAccount(String userAccount,String alias) {
        EventStatistics.getInstance().updateUserAccount(userAccount, alias);
    }

    /**
     * 上报统计
     */
    public static void onPageHit(UserTrackerModel model) {
        String uid = "";
        // Without a login the uid sent is an empty string.
        if (UserDataUtil.getInstance().getLoginStatus()) {
            uid = UserDataUtil.getInstance().getUserData().getUid();
        }
        EventStatistics.getInstance().onPageHit(model, uid);
        StatisticsLogDelegate.getInstance().logAction(model, uid);
    }

    /**
     * 上报统计
     */
    public static void onPageHitWithDeviceInfo(Map<String, String> properties) {
        /**0: 设备id**/
        properties.put("device_id", "" +  XAppUtil.getDeviceAndroidId());

        /**1: 用户id**/
        String uid = "";
        if (UserDataUtil.getInstance().getLoginStatus()) {
            uid = UserDataUtil.getInstance().getUserData().getUid();
        }
        properties.put("uid", uid);

        /**2: 时间戳**/
        properties.put("time", "" + System.currentTimeMillis());

        EventStatistics.getInstance().onPageHit(properties);
        StatisticsLogDelegate.getInstance().logAction(properties);
    }

    /**
     * Sends only the event id and user id, with no extra properties, to both EventStatistics and
     * StatisticsLogDelegate.
     */
    public static void onUMEvent(String event_id) {
        String userId = String.valueOf(UserDataUtil.getInstance().getUserData().getIdentity());
        EventStatistics.getInstance().onUMEvent(BusinessApp.getInstance(), event_id, userId);
        StatisticsLogDelegate.getInstance().logEvent(event_id, userId);
    }
}
