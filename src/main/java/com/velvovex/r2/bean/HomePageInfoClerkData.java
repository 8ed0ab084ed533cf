/*
 * Wraps one HomePageInfoClerkBean in a data field, exposed through a getter and setter. toString
 * delegates to the bean's own toString and prints data=null when no bean is set.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageInfoClerkData implements Parcelable {

    private HomePageInfoClerkBean data;

    public HomePageInfoClerkData() {
    }

    protected HomePageInfoClerkData(Parcel in) {
    }

    public static final Creator<HomePageInfoClerkData> CREATOR = new Creator<HomePageInfoClerkData>() {
        @Override
        public HomePageInfoClerkData createFromParcel(Parcel in) {
            return new HomePageInfoClerkData(in);
        }

        @Override
        public HomePageInfoClerkData[] newArray(int size) {
            return new HomePageInfoClerkData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Returns the same bean instance held here, not a copy, so changes made through it show up in
     * this wrapper.
     */
    public HomePageInfoClerkBean getData() {
        return data;
    }

    public void setData(HomePageInfoClerkBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HomePageInfoClerkData{" +
                "data=" + data +
                '}';
    }
}
