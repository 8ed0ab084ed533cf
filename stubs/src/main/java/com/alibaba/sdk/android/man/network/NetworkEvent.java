package com.alibaba.sdk.android.man.network;

import java.util.Map;

/** Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man): one measured request, ready to send. */
public class NetworkEvent {
    private final String text;

    NetworkEvent(String host, String method, Map<String, String> timings) {
        this.text = method + " " + host + " " + timings;
    }

    @Override
    public String toString() {
        return text;
    }
}
