/*
 * Wraps a list of CouponCheckResultBean so that a whole batch of check results can travel as one
 * Parcelable.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CouponCheckResultData implements Parcelable {
    private List<CouponCheckResultBean> data;

    public CouponCheckResultData() {
    }

    protected CouponCheckResultData(Parcel in) {
        // Rebuilds each element with CouponCheckResultBean.CREATOR, pairing with writeTypedList
        // below. Both sides must stay typed-list calls for the element layouts to line up.
        data = in.createTypedArrayList(CouponCheckResultBean.CREATOR);
    }

    public static final Creator<CouponCheckResultData> CREATOR = new Creator<CouponCheckResultData>() {
        @Override
        public CouponCheckResultData createFromParcel(Parcel in) {
            return new CouponCheckResultData(in);
        }

        @Override
        public CouponCheckResultData[] newArray(int size) {
            return new CouponCheckResultData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's contents.
     */
    public List<CouponCheckResultBean> getData() {
        return data;
    }

    public void setData(List<CouponCheckResultBean> data) {
        this.data = data;
    }
}
