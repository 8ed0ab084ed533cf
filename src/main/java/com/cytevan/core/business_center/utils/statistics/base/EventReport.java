/*
 * Contract for a reporter that handles one log bean type: it is configured through initConfig,
 * receives events of that type, and is told when an Activity or Fragment pauses or resumes.
 */
package com.cytevan.core.business_center.utils.statistics.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public interface EventReport<T extends LogBean> {
    void initConfig(Config config);
    void onEvent(T loginLogBean);
    void onPause(Activity activity);
    void onPause(Fragment fragment);
    void onResume(Activity activity);
    void onResume(Fragment fragment);

    Class<T> getBeanClass();
    class Config{
        public Context context;
        public boolean debug;
        /**
         * Milliseconds when set through the builder; -1 when left unset.
         */
        public int intervalTime;
        public int maxLogCount;

        public Config(Context context, boolean debug, int intervalTime, int maxLogCount) {
            this.context = context;
            this.debug = debug;
            this.intervalTime = intervalTime;
            this.maxLogCount = maxLogCount;
        }

    }
}
