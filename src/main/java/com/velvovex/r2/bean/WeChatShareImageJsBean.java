/*
 * Holds the image string an H5 page supplies for sharing an image to WeChat.
 */
package com.velvovex.r2.bean;

/**
 * H5 发起微信图片分享的参数
 */
public class WeChatShareImageJsBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
