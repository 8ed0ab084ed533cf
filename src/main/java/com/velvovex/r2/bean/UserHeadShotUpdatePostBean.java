/*
 * Request body for changing the user's avatar, holding the new image URL as a string.
 */
package com.velvovex.r2.bean;

/**
 * 修改头像的请求体
 */
public class UserHeadShotUpdatePostBean {
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
