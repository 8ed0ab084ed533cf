package com.taobao.weex.dom;

/** Stand-in for the Weex SDK (com.taobao.weex). */
public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
