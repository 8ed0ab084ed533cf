package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man): the builders of hits. */
public class MANHitBuilders {
    /** A hit: its name and properties. */
    public static class MANHit {
        final String name;
        final Map<String, String> properties;

        MANHit(String name, Map<String, String> properties) {
            this.name = name;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return name + " " + properties;
        }
    }

    public static class MANCustomHitBuilder {
        private final String name;
        private final Map<String, String> properties = new HashMap<>();

        public MANCustomHitBuilder(String eventName) {
            this.name = eventName;
        }

        public void setProperties(Map<String, String> properties) {
            if (properties != null) this.properties.putAll(properties);
        }

        public MANHit build() {
            return new MANHit(name, new HashMap<>(properties));
        }
    }
}
