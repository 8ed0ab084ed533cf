/*
 * Carries a region's name and integer id back to the H5 page. It is Parcelable, so it can be
 * passed through a Parcel; the Parcel constructor and writeToParcel must handle the fields in the
 * same order, name then id.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回传给 H5 的一级地区：名称与 id
 */
public class LocationSelectedJsParam implements Parcelable {
    private String name;
    private int id;

    public LocationSelectedJsParam() {
    }

    public LocationSelectedJsParam(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Reads name before id, mirroring writeToParcel; swapping either side would misread the
     * stream.
     */
    protected LocationSelectedJsParam(Parcel in) {
        name = in.readString();
        id = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Creator<LocationSelectedJsParam> CREATOR = new Creator<LocationSelectedJsParam>() {
        @Override
        public LocationSelectedJsParam createFromParcel(Parcel in) {
            return new LocationSelectedJsParam(in);
        }

        @Override
        public LocationSelectedJsParam[] newArray(int size) {
            return new LocationSelectedJsParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
