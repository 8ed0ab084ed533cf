/*
 * Describes one item's commission figures and parcels all six fields: an item id and name, a
 * performance id and amount, a rate and a commission amount. writeToParcel and the Parcel
 * constructor walk the fields in declaration order (int, String, int, long, double, long) and must
 * stay in step. The class stores each figure as it is set and computes nothing from the others.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemCommissionVO implements Parcelable {

    private int itemId;
    private String itemName;
    private int performanceId;
    private long performanceMoney;
    /**
     * Kept as a double while both money fields are long. Nothing here ties commissionMoney to
     * performanceMoney times this rate.
     */
    private double commissionRate;
    private long commissionMoney;

    public ItemCommissionVO() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A Parcel carries no field
     * names, so reading out of order would quietly put values into the wrong fields.
     */
    protected ItemCommissionVO(Parcel in) {
        this.itemId = in.readInt();
        this.itemName = in.readString();
        this.performanceId = in.readInt();
        this.performanceMoney = in.readLong();
        this.commissionRate = in.readDouble();
        this.commissionMoney = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemId);
        // writeString accepts a null itemName and readString returns it as null, so a missing name
        // survives the round trip.
        dest.writeString(this.itemName);
        dest.writeInt(this.performanceId);
        dest.writeLong(this.performanceMoney);
        dest.writeDouble(this.commissionRate);
        dest.writeLong(this.commissionMoney);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemCommissionVO> CREATOR = new Creator<ItemCommissionVO>() {
        @Override
        public ItemCommissionVO createFromParcel(Parcel source) {
            return new ItemCommissionVO(source);
        }

        @Override
        public ItemCommissionVO[] newArray(int size) {
            return new ItemCommissionVO[size];
        }
    };

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getPerformanceId() {
        return performanceId;
    }

    public void setPerformanceId(int performanceId) {
        this.performanceId = performanceId;
    }

    public long getPerformanceMoney() {
        return performanceMoney;
    }

    public void setPerformanceMoney(long performanceMoney) {
        this.performanceMoney = performanceMoney;
    }

    public double getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(double commissionRate) {
        this.commissionRate = commissionRate;
    }

    public long getCommissionMoney() {
        return commissionMoney;
    }

    public void setCommissionMoney(long commissionMoney) {
        this.commissionMoney = commissionMoney;
    }

    @Override
    public String toString() {
        return "ItemCommissionVO{" +
                "itemId=" + itemId +
                ", itemName='" + itemName + '\'' +
                ", performanceId=" + performanceId +
                ", performanceMoney=" + performanceMoney +
                ", commisionRate=" + commissionRate +
                ", commisionMoney=" + commissionMoney +
                '}';
    }
}
