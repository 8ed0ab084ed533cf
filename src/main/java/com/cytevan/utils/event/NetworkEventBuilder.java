/*
 * Wraps Alibaba MAN's network performance hit builder behind chainable calls that each return
 * this. Each step forwards to the wrapped builder, with the method docs naming the request stage
 * that step records. `buildMAN` turns the collected hits into a `NetworkEvent`.
 */
package com.cytevan.utils.event;

import com.alibaba.sdk.android.man.network.MANNetworkErrorInfo;
import com.alibaba.sdk.android.man.network.MANNetworkPerformanceHitBuilder;
import com.alibaba.sdk.android.man.network.NetworkEvent;

/**
 * 阿里MAN网络性能分析
 */
public class NetworkEventBuilder {

    /**
     * Set only by the public constructor; every method forwards to it.
     */
    MANNetworkPerformanceHitBuilder hitBuilder;

    /**
     * Keeps the class from being created without a host and operation type, which would leave
     * `hitBuilder` null.
     */
    private NetworkEventBuilder() {
    }

    public NetworkEventBuilder(String host, String opType) {
        hitBuilder = new MANNetworkPerformanceHitBuilder(host, opType);
    }

    /**
     * 请求开始
     */
    public NetworkEventBuilder hitRequestStart() {
        hitBuilder.hitRequestStart();
        return this;
    }

    /**
     * 成功建立连接
     */
    public NetworkEventBuilder hitConnectFinished() {
        hitBuilder.hitConnectFinished();
        return this;
    }

    /**
     * 收到第一个字节的时间
     */
    public NetworkEventBuilder hitRecievedFirstByte() {
        hitBuilder.hitRecievedFirstByte();
        return this;
    }

    /**
     * 请求结束，返回请求字节数
     *
     * @param bytes The total bytes recieved.
     */
    public NetworkEventBuilder hitRequestEndWithLoadBytes(long bytes) {
        hitBuilder.hitRequestEndWithLoadBytes(bytes);
        return this;
    }

    public NetworkEventBuilder withExtraInfo(String key, String info) {
        hitBuilder.withExtraInfo(key, info);
        return this;
    }

    /**
     * 请求失败时
     */
    public NetworkEventBuilder hitRequestEndWithError(MANNetworkErrorInfo errorInfo) {
        hitBuilder.hitRequestEndWithError(errorInfo);
        return this;
    }

    public NetworkEvent buildMAN() {
        return hitBuilder.build();
    }

}
