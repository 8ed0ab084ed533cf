/*
 * Pairs a name with a long value, forming one row of the grouped statistics lists, and moves
 * between components as a Parcelable.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopBussinessKeyValues implements Parcelable {
    private String name;
    private long value;

    public ShopBussinessKeyValues() {
    }

    protected ShopBussinessKeyValues(Parcel in) {
        // The name is read before the value, mirroring writeToParcel; the string and the long must
        // stay in this order on both sides.
        this.name = in.readString();
        this.value = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The value is stored as a long, so numbers beyond the int range keep their full width
        // through the Parcel.
        dest.writeLong(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ShopBussinessKeyValues{" +
                "name='" + name + '\'' +
                ", value=" + value +
                '}';
    }

    /**
     * ShopBussinessResultBean's Parcel constructor uses this to rebuild each of its grouping lists
     * element by element.
     */
    public static final Parcelable.Creator<ShopBussinessKeyValues> CREATOR = new Parcelable.Creator<ShopBussinessKeyValues>() {
        @Override
        public ShopBussinessKeyValues createFromParcel(Parcel source) {
            return new ShopBussinessKeyValues(source);
        }

        @Override
        public ShopBussinessKeyValues[] newArray(int size) {
            return new ShopBussinessKeyValues[size];
        }
    };
}
