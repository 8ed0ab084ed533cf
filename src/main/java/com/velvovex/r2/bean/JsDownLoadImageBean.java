/*
 * Holds just the image url, which is null until set.
 */
package com.velvovex.r2.bean;

/**
 * H5 请求下载图片的参数
 */
public class JsDownLoadImageBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
