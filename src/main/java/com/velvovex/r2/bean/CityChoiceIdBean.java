/*
 * Holds a chosen province, city and district, each as an int id plus a name. Ints start at 0 and
 * names at null until set. It is Parcelable, and the parcel alternates int then string for state,
 * city and area. The Parcel constructor must read in exactly that order, or ids and names land in
 * the wrong fields.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 省市区选择的结果
 */
public class CityChoiceIdBean implements Parcelable {
    /**
     * The top level of the choice, above city and area.
     */
    private int stateId;
    private String stateName;
    private int cityId;
    private String cityName;
    private int areaId;
    private String areaName;

    /**
     * Gives an empty result to fill through the setters.
     */
    public CityChoiceIdBean() {
    }

    /**
     * Mirrors writeToParcel: stateId, stateName, cityId, cityName, areaId, areaName.
     */
    protected CityChoiceIdBean(Parcel in) {
        stateId = in.readInt();
        stateName = in.readString();
        cityId = in.readInt();
        cityName = in.readString();
        areaId = in.readInt();
        areaName = in.readString();
    }

    /**
     * Looked up by the Parcelable framework through this exact public static name.
     */
    public static final Creator<CityChoiceIdBean> CREATOR = new Creator<CityChoiceIdBean>() {
        @Override
        public CityChoiceIdBean createFromParcel(Parcel in) {
            return new CityChoiceIdBean(in);
        }

        @Override
        public CityChoiceIdBean[] newArray(int size) {
            return new CityChoiceIdBean[size];
        }
    };

    /**
     * 0 because the parcel holds only ints and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same six fields in the order the Parcel constructor reads them.
        dest.writeInt(stateId);
        dest.writeString(stateName);
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeInt(areaId);
        dest.writeString(areaName);
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
