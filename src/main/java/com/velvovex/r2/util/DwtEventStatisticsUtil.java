/*
 * Reports analytics events to the EventStatistics singleton, first turning optional key-value
 * beans into a string map. The three onEvent overloads catch and log exceptions, so a failed
 * report is not thrown to the calling screen. Each call sends the activity's application context
 * and an empty string as the third argument.
 */
package com.velvovex.r2.util;

import android.app.Activity;
import android.util.Log;

import com.cytevan.third_library.event_statistics.EventStatistics;
import com.velvovex.r2.bean.EventKeyValueBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件统计的工具类
 */
public class DwtEventStatisticsUtil {
    private static final String TAG = "EventStatisticsUtil";

    /**
     * 不带键值对的事件统计
     */
    public static void onEvent(Activity activity, String eventId) {
        try {
            Log.i(TAG, "onEvent: "+eventId);
            // Sends an empty map rather than null, matching what the keyed overloads send when
            // they have no pairs.
            EventStatistics.getInstance().onEvent(activity.getApplicationContext(), eventId, "", new HashMap());
        } catch (Exception e) {
            Log.e(TAG, "onEvent: ", e);
        }
    }

    /**
     * 针对每一个键是key-value的一个事件统计
     * @param activity 事件所处的activity名称
     * @param eventId 事件的标识
     * @param keyValueBean 事件时的一个键值对
     */
    public static void onEvent(Activity activity,String eventId, EventKeyValueBean keyValueBean) {
        try {
            Map<String, String> map = new HashMap<>();
            // A null bean still sends the event, with an empty map; the log line below then prints
            // "null".
            if (keyValueBean != null) {
                map.put(keyValueBean.getKey(), keyValueBean.getValue());
            }
            Log.i(TAG, "onEvent: "+keyValueBean);
            Log.i(TAG, "onEvent: "+eventId);
            EventStatistics.getInstance().onEvent(activity.getApplicationContext(), eventId, "", map);
        } catch (Exception e) {
            Log.e(TAG, "onEvent: ", e);
        }
    }

    /**
     * 针对每一个键是key-value的事件统计
     */
    public static void onEvent(Activity activity, String eventId, List<EventKeyValueBean> eventKeyValueBean) {
        try {
            Map<String, String> map = new HashMap<>();
            if (ListUtil.isNotEmpty(eventKeyValueBean)) {
                // Beans with a repeated key overwrite earlier ones, so keys a, b, a send only two
                // entries and the second value of a.
                for (EventKeyValueBean eventKeyValueBean2 : eventKeyValueBean) {
                    Log.i(TAG, "onEvent: "+eventKeyValueBean2);
                    map.put(eventKeyValueBean2.getKey(), eventKeyValueBean2.getValue());
                }
            }
            EventStatistics.getInstance().onEvent(activity.getApplicationContext(), eventId, "", map);
        } catch (Exception e) {
            Log.e(TAG, "onEvent: ", e);
        }
    }

    /**
     * 传递一个map事件
     */
    private static void onEventWithMap(Activity activity, String eventId, HashMap<String, String> map) {
        // Unlike the public overloads, this one lets exceptions reach the caller.
        EventStatistics.getInstance().onEvent(activity.getApplicationContext(), eventId,"",map);
    }

    public static void onError(Activity activity, Throwable error) {
    }

}
