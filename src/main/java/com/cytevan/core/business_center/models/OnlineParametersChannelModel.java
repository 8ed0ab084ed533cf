/*
 * Holds one channel's override values for the online parameters, with plain getters and setters
 * and no fallback. OnlineParametersModel stores instances of this class as values in its
 * channel_conf map. For the strings and the Boolean, a non-null value here takes precedence over
 * the global value. For shop_circle_update_time, only a positive value takes precedence. The
 * fields are package-private, so OnlineParametersModel can also read them directly.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

/**
 * 在线参数
 */

public class OnlineParametersChannelModel extends BaseModel {
    /**
     * Package-private with no modifier. OnlineParametersModel, in the same package, reads
     * community_tab_enabled directly.
     */
    String home_search_text;
    String mall_search_text;
    String course_search_text;
    String community_search_text;
    String community_search_route;
    /**
     * A boxed Boolean, so null can stand for "no override". OnlineParametersModel checks
     * getCommunity_tab_enabled() != null before using it.
     */
    Boolean community_tab_enabled;
    String opus_search_text;
    String education_recommend_school_title;
    /**
     * A primitive long cannot be null. OnlineParametersModel therefore treats 0 or less as "no
     * override" and applies the value only when it is above 0.
     */
    long shop_circle_update_time;
    String tie_phone;
    String tie_wechat;
    /**
     * Has no field-spec entry or toString output, but OnlineParametersModel still reads it through
     * getHome_search_types.
     */
    String home_search_types;
    public String getMall_search_text() {
        return mall_search_text;
    }

    public String getCourse_search_text() {
        return course_search_text;
    }

    public String getCommunity_search_text() {
        return community_search_text;
    }

    public void setCommunity_search_text(String community_search_text) {
        this.community_search_text = community_search_text;
    }

    public String getHome_search_text() {
        return home_search_text;
    }

    public void setHome_search_text(String home_search_text) {
        this.home_search_text = home_search_text;
    }

    public void setMall_search_text(String mall_search_text) {
        this.mall_search_text = mall_search_text;
    }

    public void setCourse_search_text(String course_search_text) {
        this.course_search_text = course_search_text;
    }

    public String getOpus_search_text() {
        return opus_search_text;
    }

    public void setOpus_search_text(String opus_search_text) {
        this.opus_search_text = opus_search_text;
    }

    public String getEducation_recommend_school_title() {
        return education_recommend_school_title;
    }

    public void setEducation_recommend_school_title(String education_recommend_school_title) {
        this.education_recommend_school_title = education_recommend_school_title;
    }

    public long getShop_circle_update_time() {
        return shop_circle_update_time;
    }

    public void setShop_circle_update_time(long shop_circle_update_time) {
        this.shop_circle_update_time = shop_circle_update_time;
    }

    public String getTie_phone() {
        return tie_phone;
    }

    public void setTie_phone(String tie_phone) {
        this.tie_phone = tie_phone;
    }

    public String getTie_wechat() {
        return tie_wechat;
    }

    public void setTie_wechat(String tie_wechat) {
        this.tie_wechat = tie_wechat;
    }

    public String getCommunity_search_route() {
        return community_search_route;
    }

    public void setCommunity_search_route(String community_search_route) {
        this.community_search_route = community_search_route;
    }

    public Boolean getCommunity_tab_enabled() {
        return community_tab_enabled;
    }

    public void setCommunity_tab_enabled(Boolean community_tab_enabled) {
        this.community_tab_enabled = community_tab_enabled;
    }

    public String getHome_search_types() {
        return home_search_types;
    }

    public void setHome_search_types(String home_search_types) {
        this.home_search_types = home_search_types;
    }

    /**
     * Requests only five fields. community_search_route, community_tab_enabled, opus_search_text,
     * education_recommend_school_title, tie_phone, tie_wechat and home_search_types are not
     * requested.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder().append("home_search_text,mall_search_text,course_search_text,community_search_text,shop_circle_update_time").toString();
    }

    /**
     * Gives no special field list; returns null.
     */
    @Override
    public String tofieldSpecialString() {
        return null;
    }

    /**
     * Prints nine fields, from home_search_text through tie_wechat. String values are quoted, and
     * the long is printed bare.
     */
    @Override
    public String toString() {
        return "OnlineParametersModel{" +
                "home_search_text='" + home_search_text + '\'' +
                ", mall_search_text='" + mall_search_text + '\'' +
                ", course_search_text='" + course_search_text + '\'' +
                ", community_search_text='" + community_search_text + '\'' +
                ", opus_search_text='" + opus_search_text + '\'' +
                ", education_recommend_school_title='" + education_recommend_school_title + '\'' +
                ", shop_circle_update_time=" + shop_circle_update_time +
                ", tie_phone='" + tie_phone + '\'' +
                ", tie_wechat='" + tie_wechat + '\'' +
                '}';
    }
}
