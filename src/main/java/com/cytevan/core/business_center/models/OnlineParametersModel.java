/*
 * Holds the global online parameters together with per-channel overrides. Each overridable getter
 * asks ChannelHelper.getChannel() for the current channel and looks it up in channel_conf. If that
 * channel has a value (non-null, or above 0 for the time), the getter returns it. Otherwise it
 * returns the global field. Setters write only the global fields, so a getter can still return a
 * channel value after a set. channel_conf must be non-null before any overridable getter runs,
 * because each one calls channel_conf.get without checking.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.helper.ChannelHelper;

import java.util.Map;

/**
 * 在线参数
 */

public class OnlineParametersModel extends BaseModel {
    String home_search_text;
    String mall_search_text;
    String course_search_text;
    String community_search_text;
    String community_search_route;
    Boolean community_tab_enabled;
    String opus_search_text;
    String education_recommend_school_title;
    long shop_circle_update_time;
    String tie_phone;
    String tie_wechat;

    String home_search_types;

    /**
     * Maps a channel key to that channel's override values. Keys are compared with the string that
     * ChannelHelper.getChannel() returns.
     */
    Map<String, OnlineParametersChannelModel> channel_conf;

    public String getMall_search_text() {
        String channel = ChannelHelper.getChannel();
        // Throws NullPointerException if channel_conf was never set. An absent channel key gives
        // null, which sends the getter to the global value.
        OnlineParametersChannelModel onlineParametersChannelModel = channel_conf.get(channel);
        // Worked case: the channel entry has mall_search_text null and the global field is "A".
        // The getter returns "A". If the entry holds "B", it returns "B".
        if (onlineParametersChannelModel != null && onlineParametersChannelModel.getMall_search_text() != null) {
            return onlineParametersChannelModel.getMall_search_text();
        }
        return mall_search_text;
    }

    public String getCourse_search_text() {
        String channel = ChannelHelper.getChannel();
        OnlineParametersChannelModel onlineParametersChannelModel = channel_conf.get(channel);
        if (onlineParametersChannelModel != null && onlineParametersChannelModel.getCourse_search_text() != null) {
            return onlineParametersChannelModel.getCourse_search_text();
        }
        return course_search_text;
    }

    public String getCommunity_search_text() {
        String channel = ChannelHelper.getChannel();
        OnlineParametersChannelModel onlineParametersChannelModel = channel_conf.get(channel);
        if (onlineParametersChannelModel != null && onlineParametersChannelModel.getCommunity_search_text() != null) {
            return onlineParametersChannelModel.getCommunity_search_text();
        }
        return community_search_text;
    }

    /**
     * Writes only the global field. getCommunity_search_text still returns a channel override when
     * one exists.
     */
    public void setCommunity_search_text(String community_search_text) {
        this.community_search_text = community_search_text;
    }

    public String getHome_search_text() {
        String channel = ChannelHelper.getChannel();
        OnlineParametersChannelModel onlineParametersChannelModel = channel_conf.get(channel);
        if (onlineParametersChannelModel != null && onlineParametersChannelModel.getHome_search_text() != null) {
            return onlineParametersChannelModel.getHome_search_text();
        }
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
        String channel = ChannelHelper.getChannel();
        OnlineParametersChannelModel onlineParametersChannelModel = channel_conf.get(channel);
        if (onlineParametersChannelModel != null && onlineParametersChannelModel.getOpus_search_text() != null) {
            return onlineParametersChannelModel.getOpus_search_text();
        }
        return opus_search_text;
    }

    public void setOpus_search_text(String opus_search_text) {
        this.opus_search_text = opus_search_text;
    }

    public String getEducation_recommend_school_title() {
        String channel = ChannelHelper.getChannel();
        OnlineParametersChannelModel onlineParametersChannelModel = channel_conf.get(channel);
        if (onlineParametersChannelModel != null && onlineParametersChannelModel.getEducation_recommend_school_title() != null) {
            return onlineParametersChannelModel.getEducation_recommend_school_title();
        }
        return education_recommend_school_title;
    }

    public void setEducation_recommend_school_title(String education_recommend_school_title) {
        this.education_recommend_school_title = education_recommend_school_title;
    }

    /**
     * Falls back unless the override is above 0. For example, a channel value of 0 with a global
     * value of 100 returns 100.
     */
    public long getShop_circle_update_time() {
        String channel = ChannelHelper.getChannel();
        OnlineParametersChannelModel onlineParametersChannelModel = channel_conf.get(channel);
        // The test is > 0 rather than a null check, because getShop_circle_update_time on the
        // channel model returns a primitive long.
        if (onlineParametersChannelModel != null && onlineParametersChannelModel.getShop_circle_update_time() > 0) {
            return onlineParametersChannelModel.getShop_circle_update_time();
        }
        return shop_circle_update_time;
    }

    public void setShop_circle_update_time(long shop_circle_update_time) {
        this.shop_circle_update_time = shop_circle_update_time;
    }

    public String getTie_phone() {
        String channel = ChannelHelper.getChannel();
        OnlineParametersChannelModel onlineParametersChannelModel = channel_conf.get(channel);
        if (onlineParametersChannelModel != null && onlineParametersChannelModel.getTie_phone() != null) {
            return onlineParametersChannelModel.getTie_phone();
        }
        return tie_phone;
    }

    public void setTie_phone(String tie_phone) {
        this.tie_phone = tie_phone;
    }

    public String getTie_wechat() {
        String channel = ChannelHelper.getChannel();
        OnlineParametersChannelModel onlineParametersChannelModel = channel_conf.get(channel);
        if (onlineParametersChannelModel != null && onlineParametersChannelModel.getTie_wechat() != null) {
            return onlineParametersChannelModel.getTie_wechat();
        }
        return tie_wechat;
    }

    public void setTie_wechat(String tie_wechat) {
        this.tie_wechat = tie_wechat;
    }

    /**
     * Returns the map as stored, which may be null, and with no lookup of the current channel.
     */
    public Map<String, OnlineParametersChannelModel> getChannel_conf() {
        return channel_conf;
    }

    public void setChannel_conf(Map<String, OnlineParametersChannelModel> channel_conf) {
        this.channel_conf = channel_conf;
    }

    public String getCommunity_search_route() {
        String channel = ChannelHelper.getChannel();
        OnlineParametersChannelModel onlineParametersChannelModel = channel_conf.get(channel);
        if (onlineParametersChannelModel != null && onlineParametersChannelModel.getCommunity_search_route() != null) {
            return onlineParametersChannelModel.getCommunity_search_route();
        }
        return community_search_route;
    }

    public void setCommunity_search_route(String community_search_route) {
        this.community_search_route = community_search_route;
    }

    public Boolean getCommunity_tab_enabled() {
        String channel = ChannelHelper.getChannel();
        OnlineParametersChannelModel onlineParametersChannelModel = channel_conf.get(channel);
        if (onlineParametersChannelModel != null && onlineParametersChannelModel.getCommunity_tab_enabled() != null) {
            // Reads the package-private field directly rather than calling the getter. It is the
            // same value that the null check just tested.
            return onlineParametersChannelModel.community_tab_enabled;
        }
        return community_tab_enabled;
    }

    public void setCommunity_tab_enabled(Boolean community_tab_enabled) {
        this.community_tab_enabled = community_tab_enabled;
    }

    /**
     * This one is not in tofieldString or toString, but it still follows the channel-override
     * rule.
     */
    public String getHome_search_types() {
        String channel = ChannelHelper.getChannel();
        OnlineParametersChannelModel onlineParametersChannelModel = channel_conf.get(channel);
        if (onlineParametersChannelModel != null && onlineParametersChannelModel.getHome_search_types() != null) {
            return onlineParametersChannelModel.getHome_search_types();
        }
        return home_search_types;
    }

    public void setHome_search_types(String home_search_types) {
        this.home_search_types = home_search_types;
    }

    @Override
    public String tofieldString() {
        // Requests only five global fields. channel_conf is not requested, so any overrides must
        // arrive some other way.
        return getStringBuilder().append("home_search_text,mall_search_text,course_search_text,community_search_text,shop_circle_update_time").toString();
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String toString() {
        // Prints only the global fields, not channel_conf. The output can therefore differ from
        // what the getters return for the current channel.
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
