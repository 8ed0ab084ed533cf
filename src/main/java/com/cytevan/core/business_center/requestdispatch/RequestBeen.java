/*
 * Result of a request rewrite: method, URL, host and parameters. Every field starts as an empty
 * string or an empty map, and each setter ignores null, so a null argument leaves the current
 * value in place.
 */
package com.cytevan.core.business_center.requestdispatch;

import androidx.collection.ArrayMap;

import java.util.Map;

public class RequestBeen {

    public String mMethod = "";
    public String mUrl = "";
    public String mHost = "";

    public Map<String, String> mParams = new ArrayMap<>();

    public void setmHost(String mHost) {
        if (mHost != null) {
            this.mHost = mHost;
        }
    }

    public void setmMethod(String mMethod) {
        if (mMethod != null) {
            this.mMethod = mMethod;
        }
    }

    public void setmParams(Map<String, String> mParams) {
        if (mParams != null) {
            this.mParams = mParams;
        }
    }

    public void setmUrl(String mUrl) {
        if (mUrl != null) {
            this.mUrl = mUrl;
        }
    }
}
