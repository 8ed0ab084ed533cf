/*
 * Holds one advertising position as parsed from the server: its list of BannerModel entries and
 * the banner ratio. The getter never returns a null list, and tofieldString builds the field list
 * with the banners' own fields nested under it.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * An advertising position: its banners and their width-to-height ratio.
 */
public class AdvertisingModel extends BaseModel {

    private List<BannerModel> banners;
    private float ratio;

    /** Never null. */
    public List<BannerModel> getBanners() {
        // The created list is kept in the field, so items added through the getter persist.
        if (banners == null) {
            banners = new ArrayList<>();
        }
        return banners;
    }

    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public String tofieldString() {
        // The banner fields come from BannerModel's own tofieldString, nested under "banners[]".
        return getStringBuilder().append("ratio,")
                .append(getChildFields("banners[]", tofieldToString(BannerModel.class))).toString();
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
