/*
 * Parameters an H5 page supplies for sharing a web page to WeChat: title, description, URL and
 * thumbnail, with getters only.
 */
package com.velvovex.r2.bean;

/**
 * H5 发起微信网页分享的参数
 */
public class WeChatShareWebJsBean {
    private String title;
    private String description;
    private String webpageUrl;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getThumb() {
        return thumb;
    }
}
