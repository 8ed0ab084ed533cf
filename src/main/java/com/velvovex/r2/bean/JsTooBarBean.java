/*
 * Only onClick has a setter. title, enabled, image and position have getters only, so Java code
 * outside the class can't change them. They start as null or false.
 */
package com.velvovex.r2.bean;

/**
 * H5 设置标题栏（标题、左右按钮）的参数
 */
public class JsTooBarBean {
    private String title;
    private boolean enabled;
    private String image;
    private String position;
    private String onClick;

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getImage() {
        return image;
    }

    public String getPosition() {
        return position;
    }

    public String getOnClick() {
        return onClick;
    }

    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }
}
