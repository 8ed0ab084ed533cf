/*
 * A generic wrapper in which T is the type of data. success is false by default, so a wrapper
 * whose success was never set reads as a failure. The three other fields stay 0 or null. toString
 * prints all four fields, as when logging a response.
 */
package com.velvovex.r2.bean;

/**
 * 接口返回的统一外层：success 为 true 时 data 是结果，否则 errCode、errMsg 说明原因
 */
public class HttpResultBean<T> {
    private int errCode;
    private boolean success;
    private String errMsg;
    private T data;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data uses its own toString, and a null data or errMsg prints as null.
        return "HttpResultBean{" +
                "errCode=" + errCode +
                ", success=" + success +
                ", errMsg='" + errMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
