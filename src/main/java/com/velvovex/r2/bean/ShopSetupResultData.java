/*
 * Wraps a single ShopSetupResultBean in a data field and parcels it as a nested Parcelable.
 * writeParcelable records the inner class name ahead of its contents, and the constructor passes
 * ShopSetupResultBean's class loader to readParcelable so that name can be resolved. A null data
 * field round-trips as null.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopSetupResultData implements Parcelable {

    private ShopSetupResultBean data;

    public ShopSetupResultData() {
    }

    protected ShopSetupResultData(Parcel in) {
        data = in.readParcelable(ShopSetupResultBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopSetupResultData> CREATOR = new Creator<ShopSetupResultData>() {
        @Override
        public ShopSetupResultData createFromParcel(Parcel in) {
            return new ShopSetupResultData(in);
        }

        @Override
        public ShopSetupResultData[] newArray(int size) {
            return new ShopSetupResultData[size];
        }
    };

    public ShopSetupResultBean getData() {
        return data;
    }

    public void setData(ShopSetupResultBean data) {
        this.data = data;
    }
}
