/*
 * Chainable wrapper around a MANNetworkPerformanceHitBuilder for one request, created from the
 * request's URL and method. Each hit method forwards to the wrapped builder and returns this, so
 * timing points are recorded in the order they are called. buildMAN produces the NetworkEvent that
 * EventStatistics.sendNetworkEvent sends.
 */
package com.cytevan.third_library.event_statistics;

import com.alibaba.sdk.android.man.network.MANNetworkErrorInfo;
import com.alibaba.sdk.android.man.network.MANNetworkPerformanceHitBuilder;
import com.alibaba.sdk.android.man.network.NetworkEvent;

public class NetworkEventBuilder {
    private MANNetworkPerformanceHitBuilder hitBuilder;

    /**
     * Leaves hitBuilder null, so only the public constructor yields a usable builder; because this
     * one is private, it cannot be called from outside.
     */
    private NetworkEventBuilder() {
    }

    public NetworkEventBuilder(String url, String method) {

        this.hitBuilder = new MANNetworkPerformanceHitBuilder(url, method);
    }

    public NetworkEvent buildMAN() {

        return hitBuilder.build();
    }

    public NetworkEventBuilder hitConnectFinished() {
        hitBuilder.hitConnectFinished();
        return this;
    }

    public NetworkEventBuilder hitRecievedFirstByte() {
        hitBuilder.hitRecievedFirstByte();
        return this;
    }

    public NetworkEventBuilder hitRequestStart() {
        hitBuilder.hitRequestStart();
        return this;
    }

    public NetworkEventBuilder hitRequestEndWithError(MANNetworkErrorInfo errorInfo) {

        hitBuilder.hitRequestEndWithError(errorInfo);
        return this;
    }

    public NetworkEventBuilder hitRequestEndWithLoadBytes(long loadBytes) {
        hitBuilder.hitRequestEndWithLoadBytes(loadBytes);
        return this;
    }

    public NetworkEventBuilder withExtraInfo(String key, String value) {

        hitBuilder.withExtraInfo(key, value);
        return this;
    }

}
