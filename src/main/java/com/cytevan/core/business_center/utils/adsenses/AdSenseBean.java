/*
 * Holds the text, image, route and id of one ad entry. Each String getter passes its field, with
 * "" as the second argument, to XTextUtil.isEmpty and returns that result. Some setters return
 * this so calls can be chained, while the others return void.
 */
package com.cytevan.core.business_center.utils.adsenses;

import com.cytevan.core.support.utils.XTextUtil;

public class AdSenseBean {

    private String title;
    private String subtitle;
    private String cover;
    private String app_route;
    private String mark_image;
    private String id;
    /**
     * This field is public and can also be reached through its getter and setter. It defaults to
     * 0, and the five-argument constructor leaves it and id unset.
     */
    public int position;

    /**
     * Leaves every field null and position at 0. A5AdSense and B3AdSense use this constructor to
     * create blank beans for empty slots.
     */
    public AdSenseBean() {
    }

    public AdSenseBean(String title, String subtitle, String cover, String app_route, String mark_image) {
        this.title = title;
        this.subtitle = subtitle;
        this.cover = cover;
        this.app_route = app_route;
        this.mark_image = mark_image;
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(this.app_route, "");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public String getCover() {
        return XTextUtil.isEmpty(this.cover, "");
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getId() {
        return XTextUtil.isEmpty(this.id, "");
    }

    public AdSenseBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getMark_image() {
        return XTextUtil.isEmpty(this.mark_image, "");
    }

    public void setMark_image(String mark_image) {
        this.mark_image = mark_image;
    }

    public int getPosition() {
        return this.position;
    }

    public AdSenseBean setPosition(int position) {
        this.position = position;
        return this;
    }

    public String getSubtitle() {
        return XTextUtil.isEmpty(this.subtitle, "");
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(this.title, "");
    }

    public AdSenseBean setTitle(String title) {
        this.title = title;
        return this;
    }
}
