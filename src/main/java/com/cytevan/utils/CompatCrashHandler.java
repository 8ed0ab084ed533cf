/*
 * Installs itself as the process default uncaught-exception handler and swallows one case: a
 * TimeoutException on the daemon thread named FinalizerWatchdogDaemon, on API 21 to 23, while the
 * app is not in the foreground. Every other throwable goes to the handler that was installed
 * before init, or ends the process when there was none. init must be called for any of this to
 * take effect.
 */
package com.cytevan.utils;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.cytevan.core.support.utils.XCompat;
import com.cytevan.core.support.utils.XUtil;

import java.util.concurrent.TimeoutException;

/**
 * 老系统兼容性异常捕获处理类<br>
 * 拦截 API 21~23 上 FinalizerWatchdogDaemon 在后台抛出的 TimeoutException
 */
public class CompatCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CompatCrashHandler";
    private static final String DAEMON_NAME = "FinalizerWatchdogDaemon";
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static class CompatCrashHandlerHolder {
        private static final CompatCrashHandler INSTANCE = new CompatCrashHandler();

    }

    public static CompatCrashHandler getInstance() {
        return CompatCrashHandlerHolder.INSTANCE;
    }

    public void init() {
        // The previous handler is captured before being replaced, so non-matching crashes keep
        // their usual handling.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        if (thread.isDaemon() && ex instanceof TimeoutException && TextUtils.equals(DAEMON_NAME, thread.getName())) {
            // 只拦截这一种情况：当为系统兼容性后台崩溃的时候，并且不是前台app时，不交给默认处理器
            if (XCompat.isAndroidVersion(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1, Build.VERSION_CODES.M) && !XUtil.isForegroundRunning()) {
                String message = ex.getMessage();
                // Log.e is given a fixed text when the exception has no message.
                message = message == null ? "Exception null message" : message;
                Log.e(TAG, message);
                ex.printStackTrace();
                return;
            }
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Without a prior handler, the process is killed and the VM exits directly.
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
}
