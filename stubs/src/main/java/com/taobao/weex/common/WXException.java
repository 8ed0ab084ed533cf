package com.taobao.weex.common;

/** Stand-in for the Weex SDK (com.taobao.weex): a failure of the engine. */
public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
