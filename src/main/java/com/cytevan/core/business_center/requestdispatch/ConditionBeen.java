package com.cytevan.core.business_center.requestdispatch;

import androidx.collection.ArrayMap;

import com.cytevan.core.support.utils.XTextUtil;

/**
 * Condition part of a dispatch rule: the platform (null for every platform), the lowest dispatch
 * level, the URL pattern and the request parameters the rule applies to.
 */
class ConditionBeen {
    public String platform;
    public int level;
    public String url_regex;
    public ArrayMap<String, String> params;

    public String getPlatform() {
        return XTextUtil.isEmpty(platform, "");
    }

    public int getLevel() {
        return level;
    }

    public String getUrl_regex() {
        return XTextUtil.isEmpty(url_regex, "");
    }

    /** Never null. */
    public ArrayMap<String, String> getParams() {
        if (params == null) {
            params = new ArrayMap<>();
        }
        return params;
    }
}
