package com.cytevan.core.support.utils;

import android.util.Log;

import com.cytevan.core.support.Config;

/**
 * 日志工具类: XLogUtil.log().d("...")
 * Messages go to logcat under one tag, and only while Config.DEBUG is on.
 */
public final class XLogUtil {
    private static final String TAG = "XLogUtil";
    private static final Logger LOGGER = new Logger();

    private XLogUtil() {
    }

    public static Logger log() {
        return LOGGER;
    }

    public static final class Logger {

        private Logger() {
        }

        public void v(String msg) {
            if (Config.DEBUG) Log.v(TAG, String.valueOf(msg));
        }

        public void d(String msg) {
            d(TAG, msg);
        }

        public void d(String tag, String msg) {
            if (Config.DEBUG) Log.d(tag, String.valueOf(msg));
        }

        public void i(String msg) {
            if (Config.DEBUG) Log.i(TAG, String.valueOf(msg));
        }

        public void w(String msg) {
            if (Config.DEBUG) Log.w(TAG, String.valueOf(msg));
        }

        public void e(String msg) {
            if (Config.DEBUG) Log.e(TAG, String.valueOf(msg));
        }

        public void e(String msg, Throwable throwable) {
            if (Config.DEBUG) Log.e(TAG, String.valueOf(msg), throwable);
        }
    }
}
