/*
 * A display entry whose text getters never return null. The cover is created on demand, and start
 * and end times are passed through as raw numbers.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * A promotion information entry of the mall message center. Times are in seconds.
 */
public class InformationModel extends BaseModel {
    String title;
    String desc;
    ImageModel cover;
    String app_route;
    long start_time;
    long end_time;

    public InformationModel() {
    }

    @Override
    public String tofieldString() {
        // Only the url of the cover image is requested, so the other ImageModel fields stay at
        // their defaults.
        return "title,desc,cover{url},app_route,start_time,end_time";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    public ImageModel getCover() {
        // The created ImageModel is kept, so repeated calls return the same object even when no
        // cover was sent.
        if (cover == null) cover = new ImageModel();
        return cover;
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    /**
     * Returned unconverted; callers must treat the value as seconds, and zero when the field was
     * absent.
     */
    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
