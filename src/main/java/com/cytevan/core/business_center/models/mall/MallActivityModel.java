/*
 * Holds one activity read from the server. Lenient getters turn missing strings into "" and a
 * missing image into an empty one, and tofieldString names the fields the server is asked to send.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * The activity (promotion) a mall navigator block may carry: its title, picture, where it leads and
 * its time window (seconds since the epoch). Strings read as "" when missing.
 */
public class MallActivityModel extends BaseModel {

    String activity_id;
    String title;
    ImageModel image;
    String app_route;
    long start_time;
    long end_time;

    public String getActivity_id() {
        return XTextUtil.isEmpty(activity_id, "");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    /** Never null. */
    public ImageModel getImage() {
        // The empty ImageModel is stored in the field, so later calls return the same object and a
        // caller's changes to it stay on this activity.
        return image == null ? image = new ImageModel() : image;
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    /**
     * Returned as stored; 0 when it was never set.
     */
    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(ImageModel image) {
        this.image = image;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    @Override
    public String tofieldString() {
        // The image is listed with url as its only child field, so only that part of the image is
        // asked for.
        return "activity_id,title,image{url},app_route,start_time,end_time";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
