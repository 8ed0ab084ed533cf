package com.alibaba.sdk.android.man;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man). Analytics are not rebuilt here: hits, page spans and the user account are logged as not
 * sent, since no analytics service is reachable.
 */
public class MANService {
    private static final String TAG = "MANService";
    private final MANAnalytics analytics = new MANAnalytics();
    private final MANPageHitHelper pageHitHelper = new MANPageHitHelper();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }

    public MANPageHitHelper getMANPageHitHelper() {
        return pageHitHelper;
    }

    public static class MANAnalytics {
        private final MANTracker tracker = new MANTracker();

        public MANTracker getDefaultTracker() {
            return tracker;
        }

        public void updateUserAccount(String name, String userId) {
            Log.d(TAG, "not sent (no analytics service here): account " + name + " " + userId);
        }
    }

    public static class MANTracker {
        public void send(Object hit) {
            Log.d(TAG, "not sent (no analytics service here): " + hit);
        }
    }

    public static class MANPageHitHelper {
        public void pageAppear(Activity activity) {
            Log.d(TAG, "not sent (no analytics service here): appear " + activity.getClass().getName());
        }

        public void pageDisAppear(Activity activity) {
            Log.d(TAG, "not sent (no analytics service here): disappear " + activity.getClass().getName());
        }

        /**
         * The body is empty, so the properties are dropped without even a log line, whereas the
         * real SDK attaches them to the current page's hit.
         */
        public void updatePageProperties(Map<String, String> properties) {
        }
    }
}
