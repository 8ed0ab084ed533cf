/*
 * code defaults to 0, the success value, so a failure or cancel must be set explicitly. result and
 * mark stay null until set.
 */
package com.velvovex.r2.bean;

/**
 * 拍照/选图的结果：code 0 成功（result 为 base64），-1 失败，-2 取消
 */
public class JsTakePictureCallBackBean {
    private String mark;
    private int code;
    private String result;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
