/*
 * Carries one banner: image, route, id, ratio, title, a report parameter, and a start and end
 * time. Getters return string fields through XTextUtil.isEmpty with an empty-string fallback and
 * return the numbers as stored. The two field-list methods return the same fixed string and do not
 * use getStringBuilder.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class BannerModel extends BaseModel {

    private String image;
    private String app_route;
    /**
     * banner_id and title are public, so direct reads may see null where the getters would return
     * an empty string.
     */
    public String banner_id;
    private float ratio;
    public String title;
    private String report_param;
    private long start_time;
    private long end_time;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    public String getBanner_id() {
        return XTextUtil.isEmpty(banner_id,"");
    }

    public float getRatio() {
        return ratio;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public String getImage() {
        return XTextUtil.isEmpty(image,"");
    }

    public String getReport_param() {
        return XTextUtil.isEmpty(report_param,"");
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setReport_param(String report_param) {
        this.report_param = report_param;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    @Override
    public String toString() {
        // Prints only image, app_route, banner_id, title and ratio, leaving out report_param and
        // both times, and reads the fields directly, so an unset string appears as null.
        return "BannerModel{" +
                "image='" + image + '\'' +
                ", app_route='" + app_route + '\'' +
                ", banner_id='" + banner_id + '\'' +
                ", title='" + title + '\'' +
                ", ratio=" + ratio +
                '}';
    }

    @Override
    public String tofieldSpecialString() {
        // title and report_param are not named here, though both have getters.
        return  "image,app_route,banner_id,ratio,start_time,end_time";
    }

    @Override
    public String tofieldString() {
        return  "image,app_route,banner_id,ratio,start_time,end_time";
    }
}
