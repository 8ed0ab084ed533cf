/*
 * Ad record whose getters pass each field through XTextUtil.isEmpty with a fallback: "image" for
 * media_type and an empty string for the rest.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.support.utils.XTextUtil;

/**
 * 广告模型
 *
 */
public class AdsModelResult {
    private String imageURL;
    private String app_route;
    private String media_type;
    private String ad_id; //广告ID


    /**
     * Private, so no other class can call new AdsModelResult().
     */
    private AdsModelResult() {
    }

    public String getAd_id() {
        return XTextUtil.isEmpty(ad_id, "");
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getMedia_type() {
        return XTextUtil.isEmpty(media_type, "image");
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    /**
     * Returns "" rather than null for an unset URL, so callers can use the result without a null
     * check.
     */
    public String getImageURL() {
        return XTextUtil.isEmpty(imageURL, "");
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
}
