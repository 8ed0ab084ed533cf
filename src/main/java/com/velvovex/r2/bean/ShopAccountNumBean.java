/*
 * Holds two int counts, a used number and a limit number, with getters and setters, and passes
 * them through a Parcel as two ints.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopAccountNumBean implements Parcelable {
    private int usedNum;
    private int limitNum;

    public int getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(int usedNum) {
        this.usedNum = usedNum;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    @Override
    public String toString() {
        return "ShopAccountNumBean{" +
                "usedNum=" + usedNum +
                ", limitNum=" + limitNum +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // usedNum is written before limitNum, and the Parcel constructor reads them back in that
        // same order; swapping either side would silently swap the two values.
        dest.writeInt(this.usedNum);
        dest.writeInt(this.limitNum);
    }

    public ShopAccountNumBean() {
    }

    protected ShopAccountNumBean(Parcel in) {
        this.usedNum = in.readInt();
        this.limitNum = in.readInt();
    }

    /**
     * The Android framework finds this static field by name to turn a Parcel back into an
     * instance.
     */
    public static final Parcelable.Creator<ShopAccountNumBean> CREATOR = new Parcelable.Creator<ShopAccountNumBean>() {
        @Override
        public ShopAccountNumBean createFromParcel(Parcel source) {
            return new ShopAccountNumBean(source);
        }

        @Override
        public ShopAccountNumBean[] newArray(int size) {
            return new ShopAccountNumBean[size];
        }
    };
}
