/*
 * Wraps one ShopBussinessResultBean in a data field, with a getter, a setter and a toString that
 * prints the wrapped bean.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商户业绩统计详情，外包一层
 */
public class ShopBussinessResultData implements Parcelable {
    /**
     * The wrapped result; it stays null until setData is called, and toString then prints it as
     * null.
     */
    private ShopBussinessResultBean data;

    public ShopBussinessResultData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected ShopBussinessResultData(Parcel in) {
    }

    /**
     * The framework finds this static field by name to create instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<ShopBussinessResultData> CREATOR = new Parcelable.Creator<ShopBussinessResultData>() {
        @Override
        public ShopBussinessResultData createFromParcel(Parcel source) {
            return new ShopBussinessResultData(source);
        }

        @Override
        public ShopBussinessResultData[] newArray(int size) {
            return new ShopBussinessResultData[size];
        }
    };

    public ShopBussinessResultBean getData() {
        return data;
    }

    public void setData(ShopBussinessResultBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ShopBussinessResultData{" +
                "data=" + data +
                '}';
    }
}
