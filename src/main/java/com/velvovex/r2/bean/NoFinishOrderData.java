/*
 * Wraps a list of VipAllConsumeOrderListBean records so the whole list can travel through a Parcel
 * as one object. The list is written with writeTypedList and rebuilt with that element type's
 * CREATOR.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoFinishOrderData implements Parcelable {
    private List<VipAllConsumeOrderListBean> data;

    public NoFinishOrderData() {
    }

    protected NoFinishOrderData(Parcel in) {
        // A null list written by writeToParcel comes back null here, because writeTypedList
        // records a length of -1 for it and createTypedArrayList returns null on that length.
        data = in.createTypedArrayList(VipAllConsumeOrderListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoFinishOrderData> CREATOR = new Creator<NoFinishOrderData>() {
        @Override
        public NoFinishOrderData createFromParcel(Parcel source) {
            return new NoFinishOrderData(source);
        }

        @Override
        public NoFinishOrderData[] newArray(int size) {
            return new NoFinishOrderData[size];
        }
    };

    public List<VipAllConsumeOrderListBean> getData() {
        return data;
    }

    public void setData(List<VipAllConsumeOrderListBean> data) {
        this.data = data;
    }
}
