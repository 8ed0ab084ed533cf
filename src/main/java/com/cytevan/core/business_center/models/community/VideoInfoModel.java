/*
 * Describes one playable video stream and maps its format text onto the player's VideoInfo.Format
 * enum.
 */
package com.cytevan.core.business_center.models.community;

import com.google.gson.annotations.SerializedName;
import com.obrania.core.VideoInfo;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class VideoInfoModel extends BaseModel {
    String url;
    /**
     * The JSON key default is a Java keyword, so Gson maps it onto is_default; tofieldString
     * requests it under that key.
     */
    @SerializedName("default")
    boolean is_default;
    String format;
    String type;
    int duration;
    int id;
    String app_route;

    public String getApp_route() {
        // Unlike the other string getters, returns app_route as stored, so it may be null.
        return app_route;
    }

    public int getDuration() {
        return duration;
    }

    public VideoInfo.Format getEumeFormat() {
        // Matching is exact and case-sensitive: "hls" gives HLS, "flv" gives FLV, and anything
        // else, including "HLS", "mp4" or a null format, gives MP4. Because equals is called on
        // the literal, a null format does not throw.
        if ("hls".equals(format)) {
            return VideoInfo.Format.HLS;
        } else if ("flv".equals(format)) {
            return VideoInfo.Format.FLV;
        }
        return VideoInfo.Format.MP4;
    }

    public String getFormat() {
        return XTextUtil.isEmpty(format, "");
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return XTextUtil.isEmpty(type, "");
    }

    public String getUrl() {
        return XTextUtil.isEmpty(url, "");
    }

    public boolean isIs_default() {
        return is_default;
    }

    public boolean is_default() {
        return is_default;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String tofieldString() {
        return getStringBuilder().append("type,url,format,default,duration,id,app_route").toString();
    }

    @Override
    public String tofieldSpecialString() {
        // No special field list exists for this model, so callers receive null.
        return null;
    }
}
