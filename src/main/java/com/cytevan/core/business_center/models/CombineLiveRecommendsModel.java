/*
 * Wraps one of three kinds of row: a banner list, a live room, or a footer text, tagged by type.
 * Each constructor fills one payload, sets the matching constant and leaves the other two payloads
 * null, so readers should check getType before choosing a getter.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.community.LiveRoomModel;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * description：直播顶部推荐模型
 */

public class CombineLiveRecommendsModel implements Serializable {

    private List<BannerModel> banners;

    private LiveRoomModel liveRoom;

    private int type;

    private String footerStr;

    /**
     * With SOURCE retention this annotation is dropped at compile time, and its empty body ties it
     * to no constants, so nothing checks type values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    /**
     * The three values are distinct, so getType equal to BANNER means the list constructor set the
     * type, unless setType changed it later.
     */
    public static final int BANNER = 991;
    public static final int LIVE_ROOM = 992;
    public static final int FOOTER = 993;

    public CombineLiveRecommendsModel(List<BannerModel> banners) {
        this.banners = banners;
        this.type = BANNER;
    }

    public CombineLiveRecommendsModel(LiveRoomModel liveRoom) {
        this.liveRoom = liveRoom;
        this.type = LIVE_ROOM;
    }

    public CombineLiveRecommendsModel(String footerStr) {
        this.footerStr = footerStr;
        this.type = FOOTER;
    }

    public List<BannerModel> getBanners() {
        return banners;
    }

    public String getFooterStr() {
        return footerStr;
    }

    public LiveRoomModel getLiveRoom() {
        return liveRoom;
    }

    public int getType() {
        return type;
    }

    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
    }

    public void setFooterStr(String footerStr) {
        this.footerStr = footerStr;
    }

    public void setLiveRoom(LiveRoomModel liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setType(int type) {
        this.type = type;
    }
}
