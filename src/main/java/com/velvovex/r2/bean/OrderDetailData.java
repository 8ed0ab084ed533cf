/*
 * Wraps a single OrderDetailBean in the field data and parcels it by calling writeParcelable on
 * that bean, so one parcel of this wrapper carries the whole nested order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailData implements Parcelable {

    private OrderDetailBean data;

    public OrderDetailData(){

    }

    protected OrderDetailData(Parcel in) {
        // Uses OrderDetailBean's class loader to resolve the class name stored by writeParcelable;
        // a null data field comes back as null.
        data = in.readParcelable(OrderDetailBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparceling the wrapper.
     */
    public static final Creator<OrderDetailData> CREATOR = new Creator<OrderDetailData>() {
        @Override
        public OrderDetailData createFromParcel(Parcel in) {
            return new OrderDetailData(in);
        }

        @Override
        public OrderDetailData[] newArray(int size) {
            return new OrderDetailData[size];
        }
    };

    public OrderDetailBean getData() {
        return data;
    }

    public void setData(OrderDetailBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OrderDetailData{" +
                "data=" + data +
                '}';
    }
}
