package com.taobao.weex.common;

/** Stand-in for the Weex SDK (com.taobao.weex): a script error of a page. */
public class WXJSExceptionInfo {
    private final String exception;

    public WXJSExceptionInfo(String exception) {
        this.exception = exception;
    }

    public String getException() {
        return exception;
    }
}
