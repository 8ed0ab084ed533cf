/*
 * Plain holder for a group's route, tag image, title and countdown, with no base class or
 * serialization interface. The string getters pass each field to XTextUtil.isEmpty with an empty
 * default, and getCount_down_time returns the raw long, which is 0 when unset.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.support.utils.XTextUtil;

public class CartGroupPropertyModel {

    /**
     * app_route : app_route
     * tag_image : //img5
     * title :组团倒计时
     * count_down_time : 473
     */

    private String app_route;
    private String tag_image;
    private String title;
    /**
     * This is a long, matching the long countdown field in CartGroupModel; the sample value above
     * is 473.
     */
    private long count_down_time;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public long getCount_down_time() {
        return count_down_time;
    }

    public String getTag_image() {
        return XTextUtil.isEmpty(tag_image, "");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setCount_down_time(long count_down_time) {
        this.count_down_time = count_down_time;
    }

    public void setTag_image(String tag_image) {
        this.tag_image = tag_image;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
