package com.cytevan.core.business_center.domain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One A/B test: the app versions and time (epoch seconds) it runs in, the URL rewrites it makes,
 * and its strategies; urls and strategies pick their entry by a regular expression on the device
 * id.
 */
public class ABTestBeen implements Serializable {

    private List<String> versions;
    private long start_time;
    private long end_time;
    private List<UrlsBean> urls;
    private List<UrlsBean> strategies;

    public List<String> getVersions() {
        return versions;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    /** Never null. */
    public List<UrlsBean> getUrls() {
        if (urls == null) {
            urls = new ArrayList<>();
        }
        return urls;
    }

    public List<UrlsBean> getStrategies() {
        return strategies;
    }

    public static class UrlsBean implements Serializable {
        private String device_id_regex;
        private String url;
        private String data;

        public String getDevice_id_regex() {
            return device_id_regex == null ? "" : device_id_regex;
        }

        public String getUrl() {
            return url;
        }

        public String getData() {
            return data;
        }
    }
}
