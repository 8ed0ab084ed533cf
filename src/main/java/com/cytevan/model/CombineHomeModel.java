/*
 * Holds one entry of a combined home list: an int type tag from the Type set plus the data for
 * that kind, such as a navigator, advertising or ad-sense model, a small-banner index, or a header
 * or opus title. Nothing ties a field to a type, so callers read the fields that match getType.
 */
package com.cytevan.model;

import androidx.annotation.IntDef;

import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.NavigatorModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CombineHomeModel {

    @IntDef({NAVIGATOR, BIG_BANNER, NEW_USER_BANNER, SMALL_BANNER, HOT_CAMPAIGN_HEADER, HOT_OPUS_HEADER, AD_SENSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * The values are neither consecutive nor in declaration order (HOT_OPUS_HEADER sits below
     * BIG_BANNER), so they cannot serve as array indices.
     */
    public static final int NAVIGATOR = 0;
    public static final int BIG_BANNER = 87;
    public static final int NEW_USER_BANNER = 88;
    public static final int SMALL_BANNER = 89;
    public static final int HOT_CAMPAIGN_HEADER = 90;
    public static final int HOT_OPUS_HEADER = 85;
    public static final int AD_SENSE = 91;

    /**
     * Defaults to 0, which equals NAVIGATOR, so an entry whose type is never set reads as a
     * navigator.
     */
    private int type = 0;

    private NavigatorModel navigator;
    private AdvertisingModel advertising;
    private AdSenseModel adSense;
    private int smallBannerIndex;
    private String hotCampaignHeaderTitle;
    private String opusTitle;
    private boolean dummy;


    @Type
    public int getType() {
        return type;
    }

    public void setType(@Type int type) {
        this.type = type;
    }

    public NavigatorModel getNavigator() {
        return navigator;
    }

    public void setNavigator(NavigatorModel navigator) {
        this.navigator = navigator;
    }

    public AdvertisingModel getAdvertising() {
        return advertising;
    }

    public void setAdvertising(AdvertisingModel advertising) {
        this.advertising = advertising;
    }

    public AdSenseModel getAdSense() {
        return adSense;
    }

    public void setAdSense(AdSenseModel adSense) {
        this.adSense = adSense;
    }

    public int getSmallBannerIndex() {
        return smallBannerIndex;
    }

    public void setSmallBannerIndex(int smallBannerIndex) {
        this.smallBannerIndex = smallBannerIndex;
    }

    public String getHotCampaignHeaderTitle() {
        return hotCampaignHeaderTitle;
    }

    public void setHotCampaignHeaderTitle(String hotCampaignHeaderTitle) {
        this.hotCampaignHeaderTitle = hotCampaignHeaderTitle;
    }

    public String getOpusTitle() {
        return opusTitle;
    }

    public void setOpusTitle(String opusTitle) {
        this.opusTitle = opusTitle;
    }

    public boolean isDummy() {
        return dummy;
    }

    public void setDummy(boolean dummy) {
        this.dummy = dummy;
    }
}
