/*
 * Represents a node in a nested region hierarchy: each region can hold lists of cities, areas and
 * hot cities, and each of those is itself a RegionModelResult. Gson maps the JSON key "area_code"
 * into id, and instances move between components through Parcel. Getters turn null strings into ""
 * fallbacks and null lists into stored empty lists, while setters store values as given.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegionModelResult implements Parcelable, Serializable {
    /**
     * Gson reads and writes this field under the JSON name "area_code", not "id".
     */
    @SerializedName("area_code")
    private String id;
    private String name;
    private String diallingCode;
    private List<RegionModelResult> cities;
    private List<RegionModelResult> areas;
    /**
     * An alternative source for areas: getAreas adopts this list when areas is null. It is never
     * written to the Parcel, so it does not survive a Parcel round trip.
     */
    private List<RegionModelResult> area;
    private List<RegionModelResult> hot_cities;
    private String pinyin;
    private String code;

    /**
     * This field is public and travels through the Parcel as the final int. SECTION is the only
     * value declared here for it.
     */
    public int type;
    public static final int SECTION = 1;

    public List<RegionModelResult> getAreas() {
        if (areas == null) {
            // The code shares the area list reference instead of copying it, so later edits
            // through either field change the same list. A new empty list is created only when
            // both fields are null.
            if (area != null) areas = area;
            else areas = new ArrayList<>();
        }
        return areas;
    }

    public List<RegionModelResult> getCities() {
        if (cities == null) cities = new ArrayList<>();
        return cities;
    }

    public String getCode() {
        return XTextUtil.isEmpty(code, "");
    }

    public String getDiallingCode() {
        return XTextUtil.isEmpty(diallingCode, "");
    }

    public List<RegionModelResult> getHot_cities() {
        if (hot_cities == null) hot_cities = new ArrayList<>();
        return hot_cities;
    }

    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public String getPinyin() {
        return XTextUtil.isEmpty(pinyin, "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as stored, not through the getters. Null lists therefore stay null,
        // and a list held only in area is sent only after getAreas has copied it into areas.
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.diallingCode);
        dest.writeTypedList(this.cities);
        dest.writeTypedList(this.areas);
        dest.writeTypedList(this.hot_cities);
        dest.writeString(this.pinyin);
        dest.writeString(this.code);
        dest.writeInt(this.type);
    }

    public RegionModelResult() {
    }

    protected RegionModelResult(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.diallingCode = in.readString();
        // The constructor uses this class's own CREATOR, so nested lists rebuild recursively to
        // any depth.
        this.cities = in.createTypedArrayList(CREATOR);
        this.areas = in.createTypedArrayList(CREATOR);
        this.hot_cities = in.createTypedArrayList(CREATOR);
        this.pinyin = in.readString();
        this.code = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<RegionModelResult> CREATOR = new Parcelable.Creator<RegionModelResult>() {
        @Override
        public RegionModelResult createFromParcel(Parcel source) {
            return new RegionModelResult(source);
        }

        @Override
        public RegionModelResult[] newArray(int size) {
            return new RegionModelResult[size];
        }
    };

    public void setAreas(List<RegionModelResult> areas) {
        this.areas = areas;
    }

    public void setCities(List<RegionModelResult> cities) {
        this.cities = cities;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiallingCode(String diallingCode) {
        this.diallingCode = diallingCode;
    }

    public void setHot_cities(List<RegionModelResult> hot_cities) {
        this.hot_cities = hot_cities;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
