/*
 * Holds thumbnail, origin and waterprint strings plus an int ratio; both field-string methods
 * return the same four names.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * 类功能说明:图片分享模型
 */
public class ImageShareModel extends BaseModel {
    private String thumbnail;
    private String origin;
    private String waterprint;
    /**
     * Stays 0 until set; being an int, it cannot hold a fractional ratio.
     */
    private int ratio;

    /**
     * String getters return "" instead of null when a value is missing.
     */
    public String getThumbnail() {
        return XTextUtil.isEmpty(thumbnail, "");
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOrigin() {
        return XTextUtil.isEmpty(origin, "");
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getWaterprint() {
        return XTextUtil.isEmpty(waterprint, "");
    }

    public void setWaterprint(String waterprint) {
        this.waterprint = waterprint;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    @Override
    public String tofieldSpecialString() {
        return "thumbnail,origin,waterprint,ratio";
    }

    /**
     * Identical to tofieldSpecialString, so either method yields the same text.
     */
    @Override
    public String tofieldString() {
        return "thumbnail,origin,waterprint,ratio";
    }
}
