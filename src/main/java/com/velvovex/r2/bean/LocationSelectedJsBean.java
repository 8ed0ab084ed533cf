/*
 * Carries the state, city and area levels of a location that the user picked, as sent from
 * JavaScript to native code. Each level is a LocationSelectedJsParam object, and the three are
 * parcelled in the fixed order state, city, area.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户点击 省市区之后 js给native 的数据格式
 */

public class LocationSelectedJsBean implements Parcelable {
    public static final Creator<LocationSelectedJsBean> CREATOR = new Creator<LocationSelectedJsBean>() {
        @Override
        public LocationSelectedJsBean createFromParcel(Parcel source) {
            return new LocationSelectedJsBean(source);
        }

        @Override
        public LocationSelectedJsBean[] newArray(int size) {
            return new LocationSelectedJsBean[size];
        }
    };

    @Override
    public String toString() {
        // Relies on the toString of LocationSelectedJsParam for each level and prints null for any
        // level that is unset.
        return "LocationSelectedJsBean{" +
                "state=" + state +
                ", city=" + city +
                ", area=" + area +
                '}';
    }

    /**
     * state : {"id":"aaaaaaaaaaaaaaa","name":"北京市"}
     * city : {"id":"aaaaaaaaaaaaaaa","name":"北京市"}
     * area : {"id":"aaaaaaaaaaaaaaa","name":"东城区"}
     */
    private LocationSelectedJsParam state;
    private LocationSelectedJsParam city;
    private LocationSelectedJsParam area;

    public LocationSelectedJsParam getState() {
        return state;
    }

    public void setState(LocationSelectedJsParam state) {
        this.state = state;
    }

    public LocationSelectedJsParam getCity() {
        return city;
    }

    public void setCity(LocationSelectedJsParam city) {
        this.city = city;
    }

    public LocationSelectedJsParam getArea() {
        return area;
    }

    public void setArea(LocationSelectedJsParam area) {
        this.area = area;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each level is written with writeParcelable, which stores its class name ahead of its
        // fields, so any level may be null and comes back as null.
        dest.writeParcelable(this.state, flags);
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.area, flags);
    }

    public LocationSelectedJsBean() {
    }

    /**
     * Reads the three levels in the order they were written, each resolved through the
     * LocationSelectedJsParam class loader. Swapping two reads would, for example, put the city
     * data into state.
     */
    protected LocationSelectedJsBean(Parcel in) {
        this.state = in.readParcelable(LocationSelectedJsParam.class.getClassLoader());
        this.city = in.readParcelable(LocationSelectedJsParam.class.getClassLoader());
        this.area = in.readParcelable(LocationSelectedJsParam.class.getClassLoader());
    }

}
