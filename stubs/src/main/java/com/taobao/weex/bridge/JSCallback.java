package com.taobao.weex.bridge;

/** Stand-in for the Weex SDK (com.taobao.weex): answers a page's call. */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
