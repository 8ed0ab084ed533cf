/*
 * Wraps a WeChat SDK BaseResp so it can be posted as an event and read back through getBaseResp.
 */
package com.cytevan.core.business_center.event_bus;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信回调信息类
 */
public class WechatEvent {
    private BaseResp baseResp;

    public WechatEvent(BaseResp baseResp) {
        this.baseResp = baseResp;
    }

    public BaseResp getBaseResp() {
        return baseResp;
    }
}
