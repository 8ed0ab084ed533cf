/*
 * One row of a school list, carrying an optional banner, ad slot, section title or school, plus an
 * int type from the consecutive range 88–93. Each payload setter sets type to its own kind, so the
 * last one called wins, and type defaults to CITY_SCHOOL_ITEM (92). No setter produces
 * HOT_SCHOOL_ITEM; that kind is reached only through setType.
 */
package com.cytevan.education.model;

import androidx.annotation.IntDef;

import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.education.SchoolModel;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CombineSchoolListModel implements Serializable{
    private AdvertisingModel advertising;
    private AdSenseModel adSense;
    private String citySchoolTitle;
    private SchoolModel school;
    /**
     * A freshly built row counts as a city school item until a setter changes the type.
     */
    private int type = CITY_SCHOOL_ITEM;
    private String hotSchoolTitle;
    private boolean isCitySchoolEmpty;

    public static final int BANNER = 88;
    public static final int AD_SENSE = 89;
    public static final int CITY_SCHOOL_TITLE = 90;
    public static final int HOT_SCHOOL_TITLE = 91;
    public static final int CITY_SCHOOL_ITEM = 92;
    public static final int HOT_SCHOOL_ITEM = 93;
    @IntDef({BANNER,AD_SENSE,CITY_SCHOOL_TITLE,CITY_SCHOOL_ITEM,HOT_SCHOOL_TITLE,HOT_SCHOOL_ITEM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}


    public AdvertisingModel getAdvertising() {
        return advertising;
    }

    public void setAdvertising(AdvertisingModel advertising) {
        this.advertising = advertising;
        this.type = BANNER;
    }

    public AdSenseModel getAdSense() {
        return adSense;
    }

    public void setAdSense(AdSenseModel adSense) {
        this.adSense = adSense;
        this.type = AD_SENSE;
    }

    public String getCitySchoolTitle() {
        return citySchoolTitle;
    }

    public void setCitySchoolTitle(String citySchoolTitle) {
        this.citySchoolTitle = citySchoolTitle;
        this.type = CITY_SCHOOL_TITLE;
    }

    public SchoolModel getSchool() {
        return school;
    }

    /**
     * Always marks the row as a city item; for a hot item, call setType(HOT_SCHOOL_ITEM) after
     * this, because calling it before would be overwritten.
     */
    public void setSchool(SchoolModel school) {
        this.school = school;
        this.type = CITY_SCHOOL_ITEM;
    }

    public int getType() {
        return type;
    }

    public void setType(@Type int type) {
        this.type = type;
    }

    public String getHotSchoolTitle() {
        return hotSchoolTitle;
    }

    public void setHotSchoolTitle(String hotSchoolTitle) {
        this.hotSchoolTitle = hotSchoolTitle;
        this.type = HOT_SCHOOL_TITLE;
    }

    public boolean isCitySchoolEmpty() {
        return isCitySchoolEmpty;
    }

    /**
     * Only stores the flag and does not change type.
     */
    public void setCitySchoolEmpty(boolean citySchoolEmpty) {
        isCitySchoolEmpty = citySchoolEmpty;
    }
}
