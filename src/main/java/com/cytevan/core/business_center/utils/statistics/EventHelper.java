/*
 * A static entry point for statistics. init builds one UploadReport around the application context
 * with AliRecommendEventReport as the uploader, a 60-second interval and a cap of 500. The other
 * methods forward events and activity or fragment pause and resume to that reporter, so init has
 * to run before any of them.
 */
package com.cytevan.core.business_center.utils.statistics;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.utils.statistics.base.LogBean;
import com.cytevan.core.business_center.utils.statistics.base.UploadReport;
import com.cytevan.core.business_center.utils.statistics.base.UploadReportCompat;

public class EventHelper {
    /**
     * Null until init runs, and replaced if init is called again.
     */
    private static UploadReport reporter;

    private EventHelper() {
    }

    public static void init(Context context, boolean isDebug) {
        reporter = new UploadReportCompat.Builder(context.getApplicationContext())
                .setDebug(isDebug)
                .addUploadLog(new AliRecommendEventReport())
                .setIntervalTime(60, UploadReportCompat.Builder.Time.secend)
                .setMaxCacheCount(500)
                .create();
    }

    public static void onEvent(LogBean eventLogBean) {
        reporter.onEvent(eventLogBean);
    }

    public static void onPause(Activity activity) {
        reporter.onPause(activity);
    }

    public static void onResume(Activity activity) {
        reporter.onResume(activity);
    }

    public static void onPause(Fragment fragment) {
        reporter.onPause(fragment);
    }

    public static void onResume(Fragment fragment) {
        reporter.onResume(fragment);
    }
}
