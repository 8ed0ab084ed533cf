/*
 * One payment line for an order check, made of an int pay type and a long pay money. It passes
 * through a Parcel as exactly one int and then one long.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCheckPayTypePostBean implements Parcelable {
    private int payType;
    private long payMoney;

    public OrderCheckPayTypePostBean() {
    }

    protected OrderCheckPayTypePostBean(Parcel in) {
        payType = in.readInt();
        // readLong must pair with writeLong. Reading payMoney as an int would take only four of
        // its eight bytes and shift every later read in the same parcel, for example when this
        // bean sits inside OrderCheckPostBean's payList.
        payMoney = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payType);
        dest.writeLong(payMoney);
    }

    @Override
    public String toString() {
        return "OrderCheckPayTypePostBean{" +
                "payType=" + payType +
                ", payMoney=" + payMoney +
                '}';
    }

    public static final Creator<OrderCheckPayTypePostBean> CREATOR = new Creator<OrderCheckPayTypePostBean>() {
        @Override
        public OrderCheckPayTypePostBean createFromParcel(Parcel source) {
            return new OrderCheckPayTypePostBean(source);
        }

        @Override
        public OrderCheckPayTypePostBean[] newArray(int size) {
            return new OrderCheckPayTypePostBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }
}
