/*
 * Three ints that all default to 0. A requestType never set is therefore not 1 and falls in the
 * base64 case.
 */
package com.velvovex.r2.bean;

/**
 * H5 多选图片的参数：已选张数、最多张数、回传方式（1 为路径，其它为 base64）
 */
public class JsSelectMultiImageBean {
    private int currentLength;
    private int maxSize;
    private int requestType;

    public int getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(int currentLength) {
        this.currentLength = currentLength;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
