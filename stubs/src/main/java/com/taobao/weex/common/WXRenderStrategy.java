package com.taobao.weex.common;

/** Stand-in for the Weex SDK (com.taobao.weex). */
public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE
}
