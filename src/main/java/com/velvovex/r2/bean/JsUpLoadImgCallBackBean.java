/*
 * code defaults to 0, the success value, and imageUrl is null. A failed result therefore needs
 * setCode(-1).
 */
package com.velvovex.r2.bean;

/**
 * 上传一张图片的结果：code 0 成功（imageUrl 为地址），-1 失败
 */
public class JsUpLoadImgCallBackBean {
    private int code;
    private String imageUrl;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
