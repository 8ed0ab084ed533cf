package com.alibaba.sdk.android.man.network;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man): measures one request as the caller marks its steps. */
public class MANNetworkPerformanceHitBuilder {
    private final String host;
    private final String method;
    private final Map<String, String> marks = new LinkedHashMap<>();
    private long start;

    public MANNetworkPerformanceHitBuilder(String host, String method) {
        this.host = host;
        this.method = method;
    }

    public void hitRequestStart() {
        start = SystemClock.elapsedRealtime();
    }

    public void hitConnectFinished() {
        marks.put("connect", since());
    }

    public void hitRecievedFirstByte() {
        marks.put("firstByte", since());
    }

    public void hitRequestEndWithLoadBytes(long bytes) {
        marks.put("end", since());
        marks.put("bytes", String.valueOf(bytes));
    }

    public void hitRequestEndWithError(MANNetworkErrorInfo errorInfo) {
        marks.put("end", since());
        marks.put("error", String.valueOf(errorInfo));
    }

    public void withExtraInfo(String key, String value) {
        marks.put(key, value);
    }

    public NetworkEvent build() {
        return new NetworkEvent(host, method, new LinkedHashMap<>(marks));
    }

    private String since() {
        return (SystemClock.elapsedRealtime() - start) + "ms";
    }
}
