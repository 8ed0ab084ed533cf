/*
 * Routes log beans to reporters by the bean's class. A Builder collects reporters and shared
 * settings. create builds an instance, and its apply configures each reporter and indexes it by
 * the class name that reporter handles. onEvent dispatches to a single reporter, while pause and
 * resume are broadcast to all of them.
 */
package com.cytevan.core.business_center.utils.statistics.base;

import android.app.Activity;
import android.content.Context;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadReportCompat implements UploadReport {

    /**
     * Keyed by getBeanClass().getName(); a second reporter for the same bean class replaces the
     * first, although both received initConfig.
     */
    private Map<String, EventReport> reports = new ArrayMap<>();

    public UploadReportCompat() {
    }

    public void apply(Builder builder) {
        for(EventReport report : builder.uploadLogs){
            report.initConfig(new EventReport.Config(builder.context, builder.debug, builder.intervalTime, builder.maxCacheCount));
            reports.put(report.getBeanClass().getName(), report);
        }
    }

    @Override
    public void onEvent(LogBean logBean) {
        // The lookup uses the runtime class name, so a subclass of a registered bean finds no
        // reporter and its event is dropped silently.
        if(reports.containsKey(logBean.getClass().getName())){
            reports.get(logBean.getClass().getName()).onEvent(logBean);
        }


    }

    @Override
    public void onPause(Activity activity) {
        for (String key : reports.keySet()) {
            reports.get(key).onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (String key : reports.keySet()) {
            reports.get(key).onResume(activity);
        }
    }

    @Override
    public void onPause(Fragment fragment) {
        for (String key : reports.keySet()) {
            reports.get(key).onPause(fragment);
        }
    }

    @Override
    public void onResume(Fragment fragment) {
        for (String key : reports.keySet()) {
            reports.get(key).onResume(fragment);
        }
    }

    public static final class Builder {
        public List<EventReport> uploadLogs = new ArrayList<>();
        boolean debug;//测试模式
        /**
         * In milliseconds. This value and maxCacheCount keep -1 when not set and reach reporters
         * unchanged.
         */
        int intervalTime = -1;//上传时间间隔
        int maxCacheCount = -1;//最大上传条数
        public Context context;
        public Builder(Context context) {
            this.context = context;
            uploadLogs.clear();
        }

        public enum Time{

            secend,minute,hour
        }
        public Builder addUploadLog(EventReport report){
            uploadLogs.add(report);
            return this;
        }
        /**
         * Each call returns a new instance but re-runs initConfig on the same reporter objects,
         * which then hold the latest settings.
         */
        public UploadReportCompat create(){
            UploadReportCompat report = new UploadReportCompat();
            report.apply(this);
            return report;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setIntervalTime(int time, Time type) {
            // Converts to milliseconds, e.g. 5 minutes gives 5*60*1000 = 300000; the int math
            // overflows above 596 hours, and a null type throws.
            switch (type){
                case hour:
                    intervalTime = time * 60 * 60 * 1000;
                    break;
                case minute:
                    intervalTime = time * 60 * 1000;
                    break;
                case secend:
                    intervalTime = time * 1000;
                    break;
            }

            return this;
        }

        public Builder setMaxCacheCount(int maxCacheCount) {
            this.maxCacheCount = maxCacheCount;
            return this;
        }

        /**
         * Stored without conversion, so pass milliseconds to match the other overload.
         */
        public Builder setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
            return this;
        }
    }
}
