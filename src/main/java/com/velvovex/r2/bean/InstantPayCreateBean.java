/*
 * Holds a payment amount and a pay type, and parcels them as a long followed by an int. The Parcel
 * constructor reads in the same order that writeToParcel writes, which keeps the two fields from
 * swapping. A new field must be added at the same position in both.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InstantPayCreateBean implements Parcelable {

    /**
     * Stored as a whole long with no unit conversion in this class, and defaults to 0.
     */
    private long payMoney;
    private int payType;//支付方式
    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public InstantPayCreateBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.payMoney);
        dest.writeInt(this.payType);
    }

    /**
     * Reads payMoney before payType, matching the write order, because a Parcel stores no field
     * names.
     */
    protected InstantPayCreateBean(Parcel in) {
        this.payMoney = in.readLong();
        this.payType = in.readInt();
    }

    public static final Creator<InstantPayCreateBean> CREATOR = new Creator<InstantPayCreateBean>() {
        @Override
        public InstantPayCreateBean createFromParcel(Parcel source) {
            return new InstantPayCreateBean(source);
        }

        @Override
        public InstantPayCreateBean[] newArray(int size) {
            return new InstantPayCreateBean[size];
        }
    };

    @Override
    public String toString() {
        return "InstantPayCreateBean{" +
                ", payMoney=" + payMoney +
                ", payType=" + payType +
                '}';
    }
}
