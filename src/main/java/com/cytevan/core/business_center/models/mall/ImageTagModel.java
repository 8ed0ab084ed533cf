/*
 * Holds an image tag parsed by Gson: image url, width, height, route and tag id. tofieldString
 * returns the fixed key list url,width,height,app_route,tag_id and tofieldSpecialString returns
 * null.
 */
package com.cytevan.core.business_center.models.mall;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class ImageTagModel extends BaseModel{

    private String url;
    /**
     * Width and height are doubles reading 0.0 when absent. Dividing width by height gives NaN
     * when both are 0.0, or infinity when only height is.
     */
    private double width;
    private double height;
    /**
     * Read from appRoute or app_route, while the key list asks for app_route.
     */
    @SerializedName(value = "appRoute", alternate = {"app_route"}) private String app_route;

    @SerializedName(value = "tagId", alternate = {"tag_id"}) private String tag_id;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    public double getHeight() {
        return height;
    }

    /**
     * Returned raw, unlike url and app_route, so it can be null.
     */
    public String getTag_id() {
        return tag_id;
    }

    public String getUrl() {
        return XTextUtil.isEmpty(url,"");
    }

    public double getWidth() {
        return width;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return "url,width,height,app_route,tag_id";
    }
}
