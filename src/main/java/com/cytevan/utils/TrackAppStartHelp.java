/*
 * Measures how long the app takes to start. `start` records a start time and startup type, and
 * `end` computes the elapsed milliseconds from that time. `end` then clears the stored start and
 * sends the cost, type and a "point[timing]" label through `OtherApi` on the IO scheduler. While a
 * start is pending, any further `start` is ignored, so the first call wins until a successful
 * `end` resets it. All three methods are synchronized on the class, so they read and replace the
 * shared `startInfo` pair under one lock.
 */
package com.cytevan.utils;

import android.util.Pair;

import com.cytevan.core.business_center.network.OtherApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.support.Config;
import com.cytevan.core.support.utils.XLogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import rx.schedulers.Schedulers;

/**
 * 帮助方法：用于记录程序启动耗时
 */
public final class TrackAppStartHelp {

    /*启动方式*/
    public static final String STARTUP_TYPE_COLD_START = "cold_start";
    public static final String STARTUP_TYPE_HOT_START = "hot_start";
    /*程序启动耗时计算结束节点*/
    public static final String END_POINT_SPLASH = "splash";
    public static final String END_POINT_SPLASH_INTEREST_DIALOG = "splash_interest_dialog";
    public static final String END_POINT_SPLASH_AD = "splash_ad";
    public static final String END_POINT_MAIN = "main";
    public static final String END_POINT_SPLASH_FUNCTION_AD = "splash_function_ad";

    /*备注：上报启动耗时的时机*/
    public static final String END_TIMING_ON_DIALOG_SHOW = "on_dialog_show";
    public static final String END_TIMING_ON_STOP = "on_stop";
    public static final String END_TIMING_ON_WINDOW_FORCE_CHANGE = "on_window_force_change";

    /**
     * Holds the start time and type; a first value of 0 means nothing is being timed, and `end`
     * puts this value back after reporting.
     */
    private static Pair<Long, String> startInfo = Pair.create(0L, "");

    public static synchronized void start(String startupType) {
        start(System.currentTimeMillis(), startupType);
    }

    public static synchronized void start(Long startTimeInMillis, String startupType) {
        XLogUtil.log().d("track app start-> startup type: " + startupType);
        // Only the earliest start counts: start(1000, "cold_start") followed by start(1500,
        // "hot_start") keeps 1000 and cold_start.
        if (startInfo.first == 0) {
            startInfo = Pair.create(startTimeInMillis, startupType);
        }
    }

    public static synchronized void end(String endPoint, String endTiming) {
        try {
            XLogUtil.log().d("track app start-> end point: " + endPoint + " endTiming: " + endTiming);
            if (startInfo.first == 0) {//未开始,不计算
                return;
            }
            long startTimeInMillis = startInfo.first;
            long cost = System.currentTimeMillis() - startTimeInMillis;
            String startupType = startInfo.second;
            // For example, end("splash", "on_stop") gives the label "splash[on_stop]".
            String splashEndPoint = String.format("%s[%s]", endPoint, endTiming);
            // Returning here leaves `startInfo` untouched, so the start stays pending and a later
            // `end` can still report it.
            if (cost <= 0) {//负值不计算
                return;
            }
            XLogUtil.log().d("track app start-> start type: " + startInfo.second + " end point: " + splashEndPoint + " cost: " + cost);
            // Reset before the request is made, so any other `end` call returns early instead of
            // reporting the same start twice.
            startInfo = Pair.create(0L, "");
            // The request runs on the IO scheduler with an empty subscriber, so its result is not
            // used here.
            OtherApi.trackAppStartCost(cost, startupType, splashEndPoint).onTerminateDetach().subscribeOn(Schedulers.io()).subscribe(RxHelper.empty());
        } catch (Exception e) {
            // Debug builds rethrow so the error is seen; other builds hand it to Bugly and carry
            // on.
            if (Config.DEBUG) throw e;
            else CrashReport.postCatchedException(e);
        }
    }
}
