/*
 * Payment result callback: success(), or fail() with a code and message.
 */
package com.cytevan.interfaces;

/**
 * 支付回调接口
 */
public interface OnPayCallback {
    void success();
    void fail(String code, String msg);
}
