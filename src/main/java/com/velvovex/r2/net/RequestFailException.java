/*
 * Runtime exception for an API reply that reports failure. It keeps the server's error code and
 * payload, and uses the server's error text as its message.
 */
package com.velvovex.r2.net;

/**
 * 接口返回 success 为 false：带着接口的错误码、错误信息和数据
 */
public class RequestFailException extends RuntimeException {
    private final int errorCode;
    private final Object data;

    public RequestFailException(int errorCode, String errorMsg, Object data) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }
}
