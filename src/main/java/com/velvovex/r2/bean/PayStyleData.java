/*
 * Wraps one PayStyleBean under a data field and parcels it as a nested Parcelable, so the inner
 * bean's own CREATOR does the element work.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayStyleData implements Parcelable {
    private PayStyleBean data;

    public PayStyleData() {
    }

    protected PayStyleData(Parcel in) {
        // Reads the nested bean with PayStyleBean's class loader so the parcel can resolve its
        // class by name; a null written on the other side comes back as null.
        data = in.readParcelable(PayStyleBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayStyleData> CREATOR = new Creator<PayStyleData>() {
        @Override
        public PayStyleData createFromParcel(Parcel in) {
            return new PayStyleData(in);
        }

        @Override
        public PayStyleData[] newArray(int size) {
            return new PayStyleData[size];
        }
    };

    public PayStyleBean getData() {
        return data;
    }

    public void setData(PayStyleBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PayStyleData{" +
                "data=" + data +
                '}';
    }
}
