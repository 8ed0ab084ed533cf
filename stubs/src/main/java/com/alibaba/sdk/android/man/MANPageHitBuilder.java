package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man): builds a page hit. */
public class MANPageHitBuilder {
    private final String pageName;
    private final Map<String, String> properties = new HashMap<>();

    public MANPageHitBuilder(String pageName) {
        this.pageName = pageName;
    }

    public void setProperties(Map<String, String> properties) {
        if (properties != null) this.properties.putAll(properties);
    }

    public MANHitBuilders.MANHit build() {
        return new MANHitBuilders.MANHit(pageName, new HashMap<>(properties));
    }
}
