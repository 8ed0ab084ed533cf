/*
 * Pairs a callbackId string with a typed content payload T. Neither field is checked or parceled
 * here.
 */
package com.velvovex.r2.bean;

/**
 * 功能描述：与js交互的基本协适
 */
public class JsBaseBean<T> {

    private String callbackId;
    private T content;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId  ;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
