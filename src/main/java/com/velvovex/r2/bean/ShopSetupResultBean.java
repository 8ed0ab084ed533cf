/*
 * Carries one shop's setup record: address, state, city and area ids with their names,
 * coordinates, an image URL string, two codes, three date strings, a remaining-day count and a
 * renew status. It moves between Android components as a Parcelable through a flat layout of
 * nineteen values, which writeToParcel writes and the protected constructor reads back in the same
 * sequence. Every field has a plain getter and setter with no checks. Dates stay as strings, so
 * any parsing happens outside this class.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopSetupResultBean implements Parcelable {

    private String address;
    private int areaId;
    private String areaName;
    private int cityId;
    private String cityName;
    private String headFigureUrl;
    private int id;
    /**
     * Coordinates are floats, parcelled with writeFloat and readFloat, so they keep only about
     * seven significant digits; for example, a longitude of 116.397128 comes back near 116.39713.
     */
    private float latitude;
    private float longitude;
    private String name;
    private int stateId;
    private String stateName;

    /**
     * These seven fields follow stateName at the end of the Parcel layout, in both writeToParcel
     * and the Parcel constructor.
     */
    private String dbCode;
    private String shopCode;
    private String setupDate;
    private String openDate;
    private String deadLine;
    private int leftDay;
    private int renewStatus;

    /**
     * Leaves strings null and numbers 0; fields are then filled through the setters.
     */
    public ShopSetupResultBean() {
    }

    /**
     * Reads the nineteen values in the exact order writeToParcel writes them. A mismatch in type
     * or position would shift every later field. Null strings survive the round trip, because
     * writeString and readString carry null.
     */
    protected ShopSetupResultBean(Parcel in) {
        address = in.readString();
        areaId = in.readInt();
        areaName = in.readString();
        cityId = in.readInt();
        cityName = in.readString();
        headFigureUrl = in.readString();
        id = in.readInt();
        latitude = in.readFloat();
        longitude = in.readFloat();
        name = in.readString();
        stateId = in.readInt();
        stateName = in.readString();
        dbCode = in.readString();
        shopCode = in.readString();
        setupDate = in.readString();
        openDate = in.readString();
        deadLine = in.readString();
        leftDay = in.readInt();
        renewStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel contract: each string, int and float must line up one-to-one
        // with the reads in the constructor above.
        dest.writeString(address);
        dest.writeInt(areaId);
        dest.writeString(areaName);
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeString(headFigureUrl);
        dest.writeInt(id);
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
        dest.writeString(name);
        dest.writeInt(stateId);
        dest.writeString(stateName);
        dest.writeString(dbCode);
        dest.writeString(shopCode);
        dest.writeString(setupDate);
        dest.writeString(openDate);
        dest.writeString(deadLine);
        dest.writeInt(leftDay);
        dest.writeInt(renewStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getHeadFigureUrl() {
        return headFigureUrl;
    }

    public void setHeadFigureUrl(String headFigureUrl) {
        this.headFigureUrl = headFigureUrl;
    }

    /**
     * Days left as an int with no range check; nothing in this class derives it from deadLine.
     */
    public int getLeftDay() {
        return leftDay;
    }

    public void setLeftDay(int leftDay) {
        this.leftDay = leftDay;
    }

    /**
     * Plain int; this class defines no named values for it.
     */
    public int getRenewStatus() {
        return renewStatus;
    }

    public void setRenewStatus(int renewStatus) {
        this.renewStatus = renewStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getShopCode() {
        return shopCode;
    }

    public String getSetupDate() {
        return setupDate;
    }

    public void setSetupDate(String setupDate) {
        this.setupDate = setupDate;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getDbCode() {
        return dbCode;
    }

    public void setDbCode(String dbCode) {
        this.dbCode = dbCode;
    }

    /**
     * Prints only the location, identity and name fields, not the codes, dates, leftDay or
     * renewStatus.
     */
    @Override
    public String toString() {
        return "ShopSetupResultBean{" +
                "address='" + address + '\'' +
                ", areaId=" + areaId +
                ", areaName='" + areaName + '\'' +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", headFigureUrl='" + headFigureUrl + '\'' +
                ", id=" + id +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", name='" + name + '\'' +
                ", stateId=" + stateId +
                ", stateName='" + stateName + '\'' +
                '}';
    }


    /**
     * The Android runtime finds this creator by reflection to rebuild single instances and arrays
     * from a Parcel, including when ShopSetupResultData reads it as a nested Parcelable.
     */
    public static final Creator<ShopSetupResultBean> CREATOR = new Creator<ShopSetupResultBean>() {
        @Override
        public ShopSetupResultBean createFromParcel(Parcel in) {
            return new ShopSetupResultBean(in);
        }

        @Override
        public ShopSetupResultBean[] newArray(int size) {
            return new ShopSetupResultBean[size];
        }
    };
}
