package com.cytevan.core.support.utils;

import android.util.Log;

import com.cytevan.core.support.Config;

/**
 * 日志工具类: XLogUtil.log().d("...")
 * Messages (any object, printed with String.valueOf) go to logcat under one tag, and only while
 * Config.DEBUG is on.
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

        public void v(Object msg) {
            if (Config.DEBUG) Log.v(TAG, String.valueOf(msg));
        }

        public void d(Object msg) {
            d(TAG, msg);
        }

        public void d(String tag, Object msg) {
            if (Config.DEBUG) Log.d(tag, String.valueOf(msg));
        }

        public void i(Object msg) {
            if (Config.DEBUG) Log.i(TAG, String.valueOf(msg));
        }

        public void w(Object msg) {
            if (Config.DEBUG) Log.w(TAG, String.valueOf(msg));
        }

        /**
         * A Throwable given as the message is logged with its stack trace.
         */
        public void e(Object msg) {
            if (msg instanceof Throwable) {
                e(msg, (Throwable) msg);
            } else if (Config.DEBUG) {
                Log.e(TAG, String.valueOf(msg));
            }
        }

        public void e(Object msg, Throwable throwable) {
            if (Config.DEBUG) Log.e(TAG, String.valueOf(msg), throwable);
        }
    }
}
