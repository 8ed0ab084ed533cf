package com.taobao.weex.common;

/** Stand-in for the Weex SDK (com.taobao.weex): how an image of a page is loaded. */
public class WXImageStrategy {
    public final String instanceId;

    public WXImageStrategy(String instanceId) {
        this.instanceId = instanceId;
    }
}
